/*
 * Fetches a URL over HTTP into a cache file named from the URL's hash and relays every outcome to
 * a listener through a Handler on the main looper. download clears any earlier cancel mark and
 * hands fetch to TaskRunner.run. cancel only marks the URL, and the read loop checks and consumes
 * that mark after each read. An existing target file answers at once as a success, with no request
 * made. The body goes to a temporary .part file in the same folder, which is renamed to the target
 * only after the whole body was read, so the isFile check sees only complete downloads.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads videos to the app's cache, one file per URL under the asking package's folder, on a
 * background thread. A URL already downloaded is answered from the cache. Listeners are called on
 * the main thread.
 */
public final class VideoDownloadManager {
    /**
     * Created lazily by getInstance, which is synchronized so that two first callers get the same
     * object.
     */
    private static VideoDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized because cancel runs on the caller's thread while fetch removes marks on the
     * worker. Marks are keyed by URL, so downloads of the same URL share one mark.
     */
    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());

    private VideoDownloadManager() {
    }

    public static synchronized VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    public void download(final String pkg, final String url, final VideoDownloadListener listener) {
        // Drops a mark left by a cancel that no read loop consumed, such as one sent for a cached
        // URL or after a download ended; otherwise this new download would stop after its first
        // read.
        cancelled.remove(url);
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                fetch(pkg, url, listener);
            }
        });
    }

    /** Stops the URL's running download; its listener gets onDownloadCanceled. */
    public void cancel(String url) {
        // Takes effect only inside the read loop: a download that answers from the cache, fails,
        // or has an empty body never sees the mark, which then stays until download is called
        // again for this URL.
        cancelled.add(url);
    }

    private void fetch(String pkg, final String url, final VideoDownloadListener listener) {
        File dir = new File(AppContext.get().getCacheDir(), "video/" + pkg);
        // Integer.toHexString gives the two's-complement form for negative hashes, e.g. a hashCode
        // of -1 names the file "ffffffff".
        final File target = new File(dir, Integer.toHexString(url.hashCode()));
        // Guessed from the URL's file-name extension and may be null; it is used for cached
        // answers and whenever the server sends no Content-Type.
        final String guessedType = URLConnection.guessContentTypeFromName(url);
        // A cached hit skips onStartDownload and progress, so listeners must not rely on a start
        // call before success.
        if (target.isFile()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadSucceed(url, guessedType, target.getPath(), target.length());
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartDownload(url);
            }
        });
        // Stays -1 if opening the connection or reading the status throws, so those failures
        // report an unknown size.
        long length = -1;
        File part = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                final int code = connection.getResponseCode();
                // -1 when the response has no Content-Length; it is passed on unchanged as
                // targetFileSize.
                length = connection.getContentLengthLong();
                // Any status other than 200, such as 404, is reported with that code before a part
                // file exists; the finally block still disconnects.
                if (code != HttpURLConnection.HTTP_OK) {
                    failed(url, code, length, listener);
                    return;
                }
                final String type = connection.getContentType() != null ? connection.getContentType() : guessedType;
                // The result of mkdirs is not checked; if the folder is missing, createTempFile
                // throws and the catch reports -1.
                dir.mkdirs();
                // A unique temporary name keeps two concurrent downloads of one URL from writing
                // the same file.
                part = File.createTempFile("download", ".part", dir);
                long received = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // remove both tests and consumes the mark. The chunk that was just read is
                        // dropped, the part file is deleted and only onDownloadCanceled follows.
                        if (cancelled.remove(url)) {
                            part.delete();
                            final long size = length;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadCanceled(url, size);
                                }
                            });
                            return;
                        }
                        out.write(buffer, 0, n);
                        received += n;
                        // Each posted Runnable needs its own final copies. For example, a
                        // 40000-byte body read with this 16 KiB buffer could arrive as 16384,
                        // 16384 and 7232 bytes, reported with totals 16384, 32768 and 40000; reads
                        // may also return less.
                        final int step = n;
                        final long total = received;
                        final long size = length;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressUpdate(url, step, total, size);
                            }
                        });
                    }
                }
                // A failed rename goes to the catch, which deletes the part file and reports code
                // -1, even though progress had reached the full size.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move the download to " + target);
                }
                // The reported size is the stored file's real length, not the Content-Length
                // header.
                final long size = target.length();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSucceed(url, type, target.getPath(), size);
                    }
                });
            } finally {
                // Runs on every exit from the inner try, including the early returns for a bad
                // status and for a cancel.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("VideoDownloadManager", "download failed: " + url + " " + e);
            if (part != null) {
                part.delete();
            }
            // Code -1 marks an I/O failure. The size is whatever Content-Length was read before
            // the error, or -1.
            failed(url, -1, length, listener);
        }
    }

    private void failed(final String url, final int code, final long size, final VideoDownloadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(url, code, size);
            }
        });
    }

    /**
     * All listener calls go through here, so every callback runs on the main looper in the order
     * it was posted.
     */
    private void post(Runnable task) {
        mainHandler.post(task);
    }
}
