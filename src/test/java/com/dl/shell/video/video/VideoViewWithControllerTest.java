/*
 * Drives VideoViewWithController end to end against a local HttpServer. The server returns the
 * COVER bytes for paths ending in .png, a 404 for /missing.mp4 and the 40000 zero bytes of VIDEO
 * otherwise. await polls with short sleeps and idles the main looper so that callbacks posted by
 * the download thread run. reports counts the lines ReportSender logs. One test checks that a
 * failed download restores the play button; the other follows the cover, playback deferred until a
 * surface exists, muting and volume keys, seeking, pausing and completion.
 */
package com.dl.shell.video.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;

import com.dl.shell.grid.download.AdData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import gallalix.PlayerState;

@RunWith(RobolectricTestRunner.class)
public class VideoViewWithControllerTest {
    /**
     * All zeros; only the length matters, and it is checked against the cached file's size.
     */
    private static final byte[] VIDEO = new byte[40000];
    /**
     * Flag 0 is Base64.DEFAULT. The bytes are served unchanged for any .png path.
     */
    private static final byte[] COVER = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is chosen before the 404 check, so /missing.mp4 still gets the 404 branch
            // below.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? COVER : VIDEO;
            if (exchange.getRequestURI().getPath().equals("/missing.mp4")) {
                // A length of -1 means no response body; close ends the exchange because no body
                // stream is written.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The fixed length becomes the Content-Length, so the download reports 40000 as the
            // target size.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built from the port that was actually bound, because port 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 300 tries of 10 ms each, about 3 s of real time. The sleep lets the download thread
     * progress, and idle runs what it posted. The final assert fails if the condition never became
     * true.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Counts ReportSender lines whose message starts with the event and contains the detail
     * anywhere, so the detail can match a JSON fragment such as "k_t":"video".
     */
    private static int reports(String event, String detail) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportSender")) {
            n += item.msg.startsWith(event) && item.msg.contains(detail) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void failedDownloadShowsThePlayButtonAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoViewWithController view = new VideoViewWithController(activity);
        activity.setContentView(view);
        view.setVideoUrl(base + "/missing.mp4", "page", true);
        view.playButton.performClick();
        // The play button hides right away, before the download has answered.
        assertEquals(View.INVISIBLE, view.playButton.getVisibility());
        // The 404 arrives as onDownloadFailed, after which the button is shown again and is not
        // selected.
        await(() -> view.playButton.getVisibility() == View.VISIBLE);
        assertFalse(view.playButton.isSelected());
    }

    @Test
    public void playsTheDownloadedVideoMutedAndReturnsToTheCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a duration of 1000 ms with no preparation delay, which fixes
        // the seek bar's maximum and the completion time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        // A nonzero starting volume, so the test can see muting drive it to 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoViewWithController view = new VideoViewWithController(activity);
        activity.setContentView(view);
        AdData ad = new AdData();
        // The package name comes back in the completion report checked at the end.
        ad.packageName = "com.example.game";
        ad.logId = 7;
        view.setAdData(ad, 1);

        view.setVideoCover(base + "/cover.png");
        // Display case 1 is reached once the cover has loaded; case 2 is checked after video
        // plays.
        await(() -> view.getDisplayCase() == 1);
        assertEquals(1, reports("g_sdk_v_g_show", "\"k_t\":\"netBitmap\""));

        view.setVideoUrl(base + "/ad.mp4", "page", true);
        view.playButton.performClick();
        // no surface yet: the download waits for it
        await(() -> view.pendingPlay);
        SurfaceHolder holder = view.videoView.getHolder();
        // No real surface is created here, so each callback registered on the fake holder gets
        // surfaceCreated by hand, which releases the pending play.
        for (SurfaceHolder.Callback callback : shadowOf(view.videoView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        await(() -> VideoView.getPlayerState(view.videoView) == PlayerState.playing);
        assertEquals(2, view.getDisplayCase());
        assertEquals(View.INVISIBLE, view.coverView.getVisibility());
        // The seek bar's maximum equals the 1000 ms duration set by the media info provider.
        assertEquals(1000, view.seekBar.getMax());
        // Recomputes the name VideoDownloadManager gives the file: cacheDir/video/<package>/<hex
        // of the URL's hashCode>. A length of 40000 shows the whole body was stored and renamed.
        File cached = new File(app.getCacheDir(), "video/" + app.getPackageName() + "/"
                + Integer.toHexString((base + "/ad.mp4").hashCode()));
        assertEquals(VIDEO.length, cached.length());
        // Starting playback counts one video show and one playOrPause click; being muted from the
        // start logs no mute click.
        assertEquals(1, reports("g_sdk_v_g_show", "\"k_t\":\"video\""));
        assertEquals(1, reports("g_sdk_video_btn_click", "playOrPause"));
        assertEquals(0, reports("g_sdk_video_btn_click", "mute"));

        // muted from the start
        assertTrue(view.muteButton.isSelected());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 400 ms of looper time should move the progress well past 200 out of 1000; the lower
        // bound leaves room for the update interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(view.seekBar.getProgress() >= 200);

        // a volume key pressed while muted unmutes the view
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The volume broadcast is handled while muted; a nonzero level of 6 unmutes the view and
        // is kept in savedVolume.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.muteButton.isSelected());
        assertEquals(6, VideoView.savedVolume);

        view.muteButton.performClick();
        assertTrue(view.muteButton.isSelected());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unmuting restores the saved 6. These two clicks are the two mute reports counted at the
        // end.
        view.muteButton.performClick();
        assertFalse(view.muteButton.isSelected());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // dragging the seek bar seeks the video
        shadowOf(view.seekBar).getOnSeekBarChangeListener().onProgressChanged(view.seekBar, 700, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(700, VideoView.getMediaPlayer(view.videoView).getCurrentPosition());

        view.playButton.performClick();
        assertEquals(PlayerState.pause, VideoView.getPlayerState(view.videoView));
        assertFalse(view.playButton.isSelected());
        view.playButton.performClick();
        assertEquals(PlayerState.playing, VideoView.getPlayerState(view.videoView));

        // After the seek to 700, 300 ms remain, so 1000 ms reaches completion: the cover returns,
        // the bar resets to 0, and the single video show report is not repeated on resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, view.coverView.getVisibility());
        assertFalse(view.playButton.isSelected());
        assertEquals(0, view.seekBar.getProgress());
        assertEquals(1, reports("g_sdk_video_play_complete", "com.example.game"));
        assertEquals(2, reports("g_sdk_video_btn_click", "mute"));
        assertEquals(1, reports("g_sdk_v_g_show", "\"k_t\":\"video\""));
    }
}
