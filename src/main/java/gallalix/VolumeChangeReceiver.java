/*
 * Listens for the volume-changed broadcast while the controller's player is not muted. On each
 * broadcast it stores the current music-stream volume in VideoView.savedVolume if that volume is
 * above 2, then marks the controller as unmuted. A broadcast that arrives while the player is
 * muted changes nothing.
 */
package gallalix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dl.shell.video.video.VideoView;
import com.dl.shell.video.video.VideoViewController;

public class VolumeChangeReceiver extends BroadcastReceiver {
    private VolumeChangeReceiver(VideoViewController controller) {
        this.controller = controller;
    }

    public VolumeChangeReceiver(VideoViewController controller, Object ignored) {
        this(controller);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            if (VideoViewController.getPlayer(controller) != null &&
                    !VideoViewController.getPlayer(controller).isMuted(context)) {
                if (VideoViewController.getPlayer(controller).audioManager != null) {
                    int cur = VideoViewController.getPlayer(controller).audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // remember the last audible volume
                    if (cur > 2) {
                        VideoView.savedVolume = cur;
                    }
                }
                // Runs even when audioManager is null, so the unmuted flag is set whether or not a
                // volume was read.
                VideoViewController.setMuted(controller, false);
            }
        }
    }

    final VideoViewController controller;
}
