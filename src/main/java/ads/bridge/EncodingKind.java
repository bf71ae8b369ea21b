package ads.bridge;

/**
 * How a FieldCodec writes its value.
 */
public enum EncodingKind {
    VARINT
}
