/*
 * Receives playback position updates; ProgressHandler passes MediaPlayer's current position in
 * milliseconds.
 */
package gallalix;

public interface OnProgressListener {

    void onProgress(long position);
}
