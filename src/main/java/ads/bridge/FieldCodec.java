/*
 * Base for codecs that size, write and read one field value through CodecWriter and CodecReader;
 * each subclass supplies the three steps.
 */
package ads.bridge;

import java.io.IOException;

/**
 * Writes and reads one kind of field value.
 */
public abstract class FieldCodec<T> {
    public final Class<?> type;

    public FieldCodec(EncodingKind kind, Class<?> type) {
        this.type = type;
    }

    public abstract int encodedSize(Object value);

    public abstract void encode(CodecWriter output, Object value) throws IOException;

    public abstract T decode(CodecReader input) throws IOException;

    /**
     * Carries the number that was read, so a caller can see which value had no match in the type.
     */
    public static final class UnknownValueException extends IOException {
        public final int value;

        public UnknownValueException(int value, Class<?> type) {
            super("Unknown value " + value + " for " + type.getName());
            this.value = value;
        }
    }
}
