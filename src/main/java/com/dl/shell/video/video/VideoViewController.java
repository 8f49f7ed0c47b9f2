/*
 * Gives access to a controlling view's VideoView and mute switch; the two static helpers only
 * forward to the instance methods.
 */
package com.dl.shell.video.video;

/**
 * A view that controls a VideoView: VolumeChangeReceiver reaches its player and its mute through
 * this type.
 */
public interface VideoViewController {

    VideoView getVideoView();

    void setMute(boolean isMute);

    static VideoView getPlayer(VideoViewController controller) {
        return controller.getVideoView();
    }

    static void setMuted(VideoViewController controller, boolean isMute) {
        controller.setMute(isMute);
    }
}
