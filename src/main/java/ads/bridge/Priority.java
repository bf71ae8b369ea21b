/*
 * Three integer priority constants, 1, 2 and 3, each one greater than the last.
 */
package ads.bridge;

/**
 * <H2>Prioridade</H2>
 */
public final class Priority {
  public static final int KIND_A = 1;
  /**
   * Resolves to 2, and KIND_C to 3.
   */
  public static final int KIND_B = KIND_A + 1;
  public static final int KIND_C = KIND_B + 1;

  private static final int[] VALUES = new int[] { KIND_A, KIND_B, KIND_C };

  protected Priority() {
  }
}
