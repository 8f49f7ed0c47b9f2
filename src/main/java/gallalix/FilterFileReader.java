/*
 * Reads a spam database file in one pass: it checks the three header ints, then reads the whole
 * bit array into data.
 */
package gallalix;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a spam database file. Its format, big-endian: the int header {@link #MAGIC}, the int
 * number of bits, the int number of hash functions, then the bits, eight to a byte with bit i at
 * byte i / 8, mask 1 << (i % 8).
 */
public final class FilterFileReader {
    public static final int MAGIC = 0x53504442; // "SPDB"

    public final int header;
    public final int bitSize;
    public final int hashCount;
    public final byte[] data;

    public FilterFileReader(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            header = in.readInt();
            bitSize = in.readInt();
            hashCount = in.readInt();
            // A bad header or a count of zero or less stops reading before any memory is
            // allocated.
            if (header != MAGIC || bitSize <= 0 || hashCount <= 0) {
                throw new IOException("not a spam database: " + file);
            }
            // Rounds up to whole bytes, for example 10 bits need 2 bytes.
            data = new byte[(bitSize + 7) / 8];
            // readFully throws EOFException if the file ends before the bit array does.
            in.readFully(data);
        }
    }
}
