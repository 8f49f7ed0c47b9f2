/*
 * Turns a seed string into an MD5 digest written as lowercase hex. Each call recomputes the key,
 * and null comes back only if MD5 is unavailable.
 */
package gallalix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The DES key of the number lookup's answers. Client and server derive it from the same seed, the
 * package name, version code and licence of the asking app: the MD5 of the seed, in hex.
 */
public final class KeyProvider {

    private KeyProvider() {
    }

    public static String getKey(String seed) {
        try {
            // UTF-8 is fixed so both ends hash the same bytes whatever the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // The 16 digest bytes become 32 hex characters. A negative byte such as -1 formats
                // as "ff", because Formatter treats a Byte as unsigned for %x.
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
