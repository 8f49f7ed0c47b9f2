/*
 * Callback for player info events, passing the player, i and percent.
 */
package gallalix;

import android.media.MediaPlayer;

public interface OnInfoListener {

    void onInfo(MediaPlayer mediaPlayer, int i, int percent);
}
