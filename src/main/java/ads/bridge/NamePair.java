/*
 * Immutable name and value string pair; either field may be null.
 */
package ads.bridge;

public final class NamePair {
  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  public final String name;
  public final String value;

  public NamePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
