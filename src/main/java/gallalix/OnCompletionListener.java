/*
 * Callback for when media playback reaches its end, given the player.
 */
package gallalix;

import android.media.MediaPlayer;

public interface OnCompletionListener {

    void onCompletion(MediaPlayer mediaPlayer);
}
