/*
 * Drives periodic progress callbacks for a VideoView. A message with what 1 reads the player's
 * current position, passes it to the progress listener if one is set, and reposts itself 200 ms
 * later. The loop runs only while the player exists, is playing and the view's state is playing.
 * Once any of these checks fails the loop stops, and it must be restarted by sending message 1
 * again.
 */
package gallalix;

import android.os.Handler;
import android.os.Message;

import com.dl.shell.video.video.VideoView;

/**
 * handle in charge of deliver the event of progress update.
 */
public class ProgressHandler extends Handler {
    private ProgressHandler(VideoView videoView) {
        // super() binds the handler to the Looper of the constructing thread, so all messages run
        // on that thread.
        super();
        this.videoView = videoView;
    }

    public ProgressHandler(VideoView videoView, Object ignored) {
        this(videoView);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // progress update, repeated every 200 ms while playing
            case 1:
                if (VideoView.getMediaPlayer(videoView) != null && VideoView.getMediaPlayer(videoView).isPlaying()
                        && VideoView.getPlayerState(videoView) == PlayerState.playing) {

                    if (VideoView.getProgressListener(videoView) != null) {
                        VideoView.getProgressListener(videoView).onProgress(VideoView.getMediaPlayer(videoView).getCurrentPosition());
                    }
                    sendMessageDelayed(obtainMessage(1), 200L);
                }
                break;
            default:
                break;
        }
    }

    final VideoView videoView;
}
