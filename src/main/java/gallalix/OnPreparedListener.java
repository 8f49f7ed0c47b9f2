/*
 * Callback for when the media player reports it is prepared.
 */
package gallalix;

import android.media.MediaPlayer;

public interface OnPreparedListener {

    void onPrepared(MediaPlayer mediaPlayer);
}
