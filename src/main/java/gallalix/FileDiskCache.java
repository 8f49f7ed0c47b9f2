/*
 * Caches bytes on disk, one file per key, named by the key's MD5 in hex. get and put are
 * synchronized on the instance, and every put trims the folder to the caller's byte limit by
 * removing the least recently modified files first.
 */
package gallalix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps downloaded bytes in one file per key in a folder; past the size limit the oldest files
 * go first.
 */
public final class FileDiskCache {
    private final File dir;

    public FileDiskCache(File dir) {
        this.dir = dir;
    }

    /** The bytes kept for the key, or null. */
    public synchronized byte[] get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return StreamUtils.readBytes(in);
        } catch (IOException e) {
            // A read error counts as a miss, the same as a missing file.
            return null;
        }
    }

    /** Keeps the bytes for the key, then trims the folder to maxBytes. */
    public synchronized void put(String key, byte[] data, long maxBytes) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.w("FileDiskCache", "cannot write " + file);
            // Removes a partly written file so that later reads do not return a cut-off entry.
            file.delete();
            return;
        }
        // The new file is the newest, so it goes last. If it alone is larger than maxBytes, the
        // trim deletes it too.
        trim(maxBytes);
    }

    private void trim(long maxBytes) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Stops as soon as the total fits, for example 12 MB with a 10 MB limit removes the oldest
        // files until at most 10 MB remain.
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // %032x pads with zeros, so every name is 32 hex characters even when the digest
            // starts with zero bits.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            // The fallback name is shorter and can collide between keys.
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }
}
