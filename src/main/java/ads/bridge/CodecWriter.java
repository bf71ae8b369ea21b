package ads.bridge;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes varints: 7 bits a byte, low bits first, the high bit set on all but the last byte.
 */
public final class CodecWriter {
    private final OutputStream out;

    public CodecWriter(OutputStream out) {
        this.out = out;
    }

    public static int sizeOfVarint(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public void writeVarint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
