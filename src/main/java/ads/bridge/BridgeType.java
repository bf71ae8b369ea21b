package ads.bridge;

/**
 * <H2>Tipos de ponte</H2>
 */
public enum BridgeType {
  NATIVE("native"),

  JAVASCRIPT("javascript"),

  NONE("none");




  private final String value;

  BridgeType(String value) {
    this.value = value;
  }

  // Retorna o valor em texto
  @Override
  public final String toString() {
    // Returns the lowercase text, not the constant name: NATIVE gives "native".
    return value;
  }



}
