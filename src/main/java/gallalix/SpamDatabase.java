/*
 * Loads a Bloom filter of spam numbers from spam.dat and answers membership queries. getInstance
 * builds the singleton, whose constructor reads the file into the static filter. isSpam encodes a
 * number as UTF-8 and checks it against that filter. release wipes the filter bits and drops both
 * references, so the next getInstance loads the file again.
 */
package gallalix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 骚扰号码库(操作类和数据访问类)
 */
public class SpamDatabase {

    private volatile static SpamDatabase instance = null;

    private static volatile BloomFilter filter = null;

    /**
     * 骚扰号码库文件
     */
    public static final String dbPath;

    static {
        // Built once at class load, in the app's own database directory.
        dbPath = CallerSdk.getContext().getDatabasePath("spam.dat").getPath();
    }

    /**
     * A missing file or a read error leaves filter null, and isSpam then answers false.
     */
    private SpamDatabase() {
        File dbFilePath = new File(dbPath);

        if (dbFilePath.exists()) {
            try {
                FilterFileReader fileReader = new FilterFileReader(dbFilePath);
                filter = new BloomFilter(fileReader.header, fileReader.bitSize, fileReader.hashCount, fileReader.data, (byte)0);
            } catch (IOException e) {
                e.printStackTrace();

                instance = null;
                filter = null;

                return;
            }

        } else {
            instance = null;
            filter = null;
        }

    }

    /**
     * Loads only while instance is null. The constructor's reset of instance is overwritten by the
     * assignment below, so after a failed load the object stays set with a null filter until
     * release.
     */
    public static SpamDatabase getInstance() {

        if (instance == null) {

            long startTime = System.currentTimeMillis();
            synchronized (SpamDatabase.class) {
                if (instance == null || filter == null) {
                    instance = new SpamDatabase();
                }
            }

            new StringBuilder(" init time ").append(System.currentTimeMillis() - startTime);
        }

        return instance;
    }

    public static boolean isSpam(String number) {
        byte[] bytes = number.getBytes(Charset.forName("UTF-8"));
        BloomFilter spamFilter = filter;
        // Copies filter to a local so a concurrent release cannot null it between the check and
        // the call; a Bloom filter can report false positives but never false negatives.
        return spamFilter != null && spamFilter.mightContain(bytes);

    }

    /**
     * 释放号码库资源
     */
    public static void release() {

        instance = null;

        if (filter != null) {
            BloomFilter spamFilter = filter;
            // Under the filter's write lock, the bits are zeroed and released is set before the
            // static reference is dropped.
            spamFilter.lock.writeLock().lock();
            try {
                spamFilter.reset();
                for (int i = 0; i < spamFilter.bits.length; i++) {
                    spamFilter.bits[i] = 0;
                }
                spamFilter.released = true;
            } finally {
                spamFilter.lock.writeLock().unlock();
            }
            filter = null;
        }

    }

    public static boolean isDatabaseExists() {
        File dbFile = new File(dbPath);
        return dbFile.exists();
    }
}
