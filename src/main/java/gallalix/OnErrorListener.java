/*
 * Callback for player errors, given the player and its what and extra codes.
 */
package gallalix;

import android.media.MediaPlayer;

public interface OnErrorListener {
    boolean onError(MediaPlayer mp, int what, int extra);
}
