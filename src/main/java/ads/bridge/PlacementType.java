/*
 * Placement kinds mapped to the fixed integers 0 to 3 for binary encoding. The CODEC constant
 * writes the integer as a varint through EnumCodec and turns it back into a constant through
 * fromValue. Decoding an integer outside 0 to 3 therefore fails instead of returning a value.
 */
package ads.bridge;

/**
 * <p>Tipo de placement, codificado como inteiro
 */
public enum PlacementType implements ValueEnum {
  // ----------------------------------------------------------------------------
  // Valores estáticos
  // ----------------------------------------------------------------------------
  APP(0),
  CAMPAIGN(1),
  CUSTOM(2),
  USAGES(3);

  // ----------------------------------------------------------------------------
  // Valores estáticos
  // ----------------------------------------------------------------------------
  public static final FieldCodec<PlacementType> CODEC = new PlacementTypeCodec();

  // ----------------------------------------------------------------------------
  // Métodos estáticos
  // ----------------------------------------------------------------------------
  /**
   * <p>Obter o tipo a partir do valor; null se desconhecido
   */
  public static PlacementType fromValue(int value) {
    // Explicit switch instead of values()[value], so an out-of-range input such as 7 or -1 cannot
    // raise ArrayIndexOutOfBoundsException.
    switch (value) {
      case 0: return APP;
      case 1: return CAMPAIGN;
      case 2: return CUSTOM;
      case 3: return USAGES;
    }
    // Unknown values give null. EnumCodec.decode turns that null into UnknownValueException, so
    // reading 4 throws.
    return null;
  }

  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  private final int value;

  // ----------------------------------------------------------------------------
  // Enum / Construtor
  // ----------------------------------------------------------------------------
  PlacementType(int value) {
    // This integer is what getValue returns and what the codec writes as a varint.
    this.value = value;
  }

  // ----------------------------------------------------------------------------
  // Métodos de ValueEnum
  // ----------------------------------------------------------------------------
  @Override
  public int getValue() {
    return value;
  }



  // ----------------------------------------------------------------------------
  // Códigos binários
  // ----------------------------------------------------------------------------
  public static final class PlacementTypeCodec extends EnumCodec<PlacementType> {
    // ----------------------------------------------------------------------------
    // Construtor
    // ----------------------------------------------------------------------------
    public PlacementTypeCodec() {
      // The enum class is passed up so that unknown-value errors can name the type.
      super(PlacementType.class);
    }
    // ----------------------------------------------------------------------------
    // Métodos de EnumCodec
    // ----------------------------------------------------------------------------
    @Override
    public final PlacementType fromInt(int value) {
      // Delegates to fromValue, so decoding and lookup share one mapping.
      return PlacementType.fromValue(value);
    }
  }
}
