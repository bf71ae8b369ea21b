package ads.bridge;

import java.io.IOException;

/**
 * Codec de enums gravados como varint.
 */
public abstract class EnumCodec<E extends ValueEnum> extends FieldCodec<E> {
    public EnumCodec(Class<E> type) {
        // Every enum is written as a varint of its getValue number.
        super(EncodingKind.VARINT, type);
    }

    // Obter a constante do enum a partir do valor; null se desconhecido
    public abstract E fromInt(int value);

    // Tamanho codificado do valor
    @Override
    public final int encodedSize(Object value) {
        // value must be a ValueEnum; anything else throws ClassCastException.
        return CodecWriter.sizeOfVarint(((ValueEnum)value).getValue());
    }

    // Escrever o valor
    @Override
    public final void encode(CodecWriter output, Object value) throws IOException {
        output.writeVarint(((ValueEnum)value).getValue());
    }

    // Ler o valor; lança exceção se desconhecido
    @Override
    public final E decode(CodecReader input) throws IOException {
        final int value = input.readVarint();
        final E result = fromInt(value);
        // decode never returns null: an unknown number throws, carrying the value and the type.
        if (result == null) {
            throw new FieldCodec.UnknownValueException(value, type);
        }
        return result;
    }
}
