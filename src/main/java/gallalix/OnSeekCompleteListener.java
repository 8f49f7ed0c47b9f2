/*
 * Callback for when the media player finishes a seek.
 */
package gallalix;

import android.media.MediaPlayer;

public interface OnSeekCompleteListener {

    void onSeekComplete(MediaPlayer mediaPlayer);
}
