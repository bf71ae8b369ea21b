/*
 * Reads a base-128 varint from a stream, low seven bits first, ending at the first byte whose high
 * bit is clear.
 */
package ads.bridge;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what CodecWriter writes.
 */
public final class CodecReader {
    private final InputStream in;

    public CodecReader(InputStream in) {
        this.in = in;
    }

    public int readVarint() throws IOException {
        int result = 0;
        // Shifts 0, 7, 14, 21 and 28 allow at most five bytes; for example 0xAC, 0x02 gives 44 |
        // 2<<7 = 300.
        for (int shift = 0; shift < 32; shift += 7) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }
}
