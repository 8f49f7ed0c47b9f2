/*
 * Answers membership tests against a bit array loaded from the spam database. Lookups hold the
 * read lock, so a writer holding the write lock can set released without racing a running lookup;
 * after that every lookup returns false. positions turns a key into hashCount bit indexes, and
 * mightContain tests each one, with bit 0 being the low bit of its byte.
 */
package gallalix;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The spam database's Bloom filter (file format in FilterFileReader). The k bit positions of a
 * key come from its MD5: with h1 and h2 its first two big-endian ints, position j is
 * (h1 + j * h2) mod bitSize, taken as non-negative.
 */
public final class BloomFilter {
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final byte[] bits;
    /**
     * Read under the read lock, so setting it while holding the write lock waits for running
     * lookups to finish.
     */
    public boolean released;
    private final int bitSize;
    private final int hashCount;

    /** The header is checked by the reader; strategy 0 is the only hashing scheme, the one above. */
    public BloomFilter(int header, int bitSize, int hashCount, byte[] data, byte strategy) {
        this.bitSize = bitSize;
        this.hashCount = hashCount;
        this.bits = data;
    }

    /** False means the key is not in the set; true means it may be. Always false once released. */
    public boolean mightContain(byte[] key) {
        lock.readLock().lock();
        try {
            if (released) {
                return false;
            }
            // Stops at the first clear bit; only when all hashCount bits are set does it report a
            // possible match.
            for (int position : positions(key, bitSize, hashCount)) {
                // position >>> 3 picks the byte and position & 7 the bit within it. For example,
                // position 19 is byte 2, bit 3, mask 8.
                if ((bits[position >>> 3] & (1 << (position & 7))) == 0) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Clears every bit. */
    public void reset() {
        java.util.Arrays.fill(bits, (byte) 0);
    }

    static int[] positions(byte[] key, int bitSize, int hashCount) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(key);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        // The & 0xff masks stop each signed byte from sign-extending before it is shifted into
        // place.
        int h1 = ((digest[0] & 0xff) << 24) | ((digest[1] & 0xff) << 16) | ((digest[2] & 0xff) << 8) | (digest[3] & 0xff);
        int h2 = ((digest[4] & 0xff) << 24) | ((digest[5] & 0xff) << 16) | ((digest[6] & 0xff) << 8) | (digest[7] & 0xff);
        int[] positions = new int[hashCount];
        for (int j = 0; j < hashCount; j++) {
            // Widening to long keeps h1 + j*h2 from overflowing int, and floorMod keeps the result
            // in 0..bitSize-1 even when the sum is negative. For example, h1 = -5, h2 = 3 and
            // bitSize 10 give 5 for j=0 and 8 for j=1. bitSize must be positive.
            positions[j] = (int) Math.floorMod((long) h1 + (long) j * h2, (long) bitSize);
        }
        return positions;
    }
}
