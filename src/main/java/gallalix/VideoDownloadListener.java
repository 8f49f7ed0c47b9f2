/*
 * Receives on the main thread the course of one VideoDownloadManager download: a start, then
 * progress steps, then one of success, failure or cancel; a URL that is already cached gets only
 * the success call.
 */
package gallalix;

/**
 * Told, on the main thread, how a VideoDownloadManager download goes.
 */
public interface VideoDownloadListener {
    /** byteReceived is this step's bytes, totalBytes all so far, targetFileSize the length or -1. */
    void onProgressUpdate(String downloadUrl, int byteReceived, long totalBytes, long targetFileSize);

    void onStartDownload(String downloadUrl);

    /**
     * downloadContentType is the server's Content-Type, or else a guess from the URL's name, which
     * can be null.
     */
    void onDownloadSucceed(String downloadUrl, String downloadContentType, String targetPath, long targetFileSize);

    /** errorCode is the HTTP status, or -1 for a read or write error. */
    void onDownloadFailed(String downloadUrl, int errorCode, long targetFileSize);

    void onDownloadCanceled(String downloadUrl, long targetFileSize);
}
