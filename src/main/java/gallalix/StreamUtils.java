/*
 * Drains an input stream into memory, as bytes or as UTF-8 text, reading 4096 bytes at a time
 * until the end of the stream.
 */
package gallalix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Reads the rest of the stream as UTF-8 text; the stream is left open. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at end of stream, so the loop blocks on a stream that has not
        // ended; an empty stream gives "" here and an empty array below.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Bytes that are not valid UTF-8 become replacement characters rather than raising an
        // error.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads the rest of the stream; the stream is left open. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
