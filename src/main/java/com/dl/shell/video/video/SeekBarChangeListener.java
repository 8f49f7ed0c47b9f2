/*
 * Connects a SeekBar to the controller's VideoView and uses the bar's progress directly as the
 * seek position in milliseconds.
 */
package com.dl.shell.video.video;

import android.widget.SeekBar;

/**
 * Seeks the controller's video to where the user drags the seek bar.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoViewWithController controller;

    SeekBarChangeListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code reports fromUser false and is skipped, so moving the bar from
        // code never causes a seek.
        if (fromUser) {
            // VideoView.seekTo drops this unless the video is playing or paused.
            controller.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
