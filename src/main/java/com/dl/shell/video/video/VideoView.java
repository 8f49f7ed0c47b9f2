/*
 * Keeps one MediaPlayer at a time on this SurfaceView's surface and tracks it in playerState:
 * idle, prepare, playing or pause. playFile() needs the surface, so it only succeeds once
 * surfaceCreated has run. It builds a fresh player and prepares it asynchronously, and the
 * prepared callback starts playback and the progress messages. start, pause, stop and seekTo check
 * the state first, so the player is only called in states that allow the call. When the surface is
 * destroyed, the player is released and the release listener is told.
 */
package com.dl.shell.video.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import gallalix.Log;
import gallalix.OnCompletionListener;
import gallalix.OnPreparedListener;
import gallalix.OnProgressListener;
import gallalix.OnStartListener;
import gallalix.OnStopListener;
import gallalix.PlayerState;
import gallalix.ProgressHandler;

/**
 * Plays a video file with a MediaPlayer on this view's surface. Muting sets the music stream to
 * 0 and unmuting gives it back its last audible volume.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    /** The last audible music volume, given back on unmute; -1 before one is known. */
    public static int savedVolume = -1;

    /**
     * Null if the system returns no audio service; setMute then does nothing and isMuted returns
     * false.
     */
    public AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    /**
     * Only playFile, prepare, the player callbacks, start, pause, stop and releasePlayer change
     * it.
     */
    private PlayerState playerState = PlayerState.idle;
    /**
     * Set and cleared by the surface callbacks; playFile refuses to run while it is false.
     */
    private boolean surfaceReady;
    /**
     * Message 1 is sent whenever playback starts or resumes, and is removed on release so no
     * queued message outlives the player.
     */
    private final ProgressHandler progressHandler = new ProgressHandler(this, null);

    private OnProgressListener progressListener;
    private OnPreparedListener mediaPreparedListener;
    private OnCompletionListener completionListener;
    private OnStopListener videoReleasedListener;
    private OnStartListener surfaceCreateListener;

    public VideoView(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        getHolder().addCallback(this);
    }

    /** Told the position every 200 ms while the video plays. */
    public void setOnPlayProgress(OnProgressListener listener) {
        progressListener = listener;
    }

    /** Told when the media is prepared, just as it starts to play. */
    public void setOnMediaPreparedListener(OnPreparedListener listener) {
        mediaPreparedListener = listener;
    }

    /** Told when the video has played to its end. */
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Told when the player is released with the surface. */
    public void setOnVideoReleasedListener(OnStopListener listener) {
        videoReleasedListener = listener;
    }

    /** Told when the surface is created and a video can play. */
    public void setOnSurfaceCreateListener(OnStartListener listener) {
        surfaceCreateListener = listener;
    }

    /**
     * The static accessors return the private player, state and progress listener; the player and
     * the listener are null when none is set.
     */
    public static MediaPlayer getMediaPlayer(VideoView view) {
        return view.mediaPlayer;
    }

    public static PlayerState getPlayerState(VideoView view) {
        return view.playerState;
    }

    public static OnProgressListener getProgressListener(VideoView view) {
        return view.progressListener;
    }

    /**
     * Prepares the file and plays it once prepared. False when there is no surface yet or the
     * file cannot be opened.
     */
    public boolean playFile(String path) {
        if (!surfaceReady) {
            return false;
        }
        // Releases any earlier player first, so only one MediaPlayer owns the surface; this also
        // resets the state to idle and drops pending progress messages.
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setDisplay(getHolder());
        } catch (IOException | RuntimeException e) {
            Log.w("VideoView", "cannot play " + path + ": " + e);
            player.release();
            return false;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a callback from a player that has since been replaced, or one that comes
                // when the state is no longer prepare, so a stale prepare never starts playback.
                if (mp != mediaPlayer || playerState != PlayerState.prepare) {
                    return;
                }
                mp.start();
                playerState = PlayerState.playing;
                // Progress messages begin only once playback has actually started.
                progressHandler.sendEmptyMessage(1);
                if (mediaPreparedListener != null) {
                    mediaPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion leaves the state at pause, so start() calls MediaPlayer.start, which
                // after completion plays again from the beginning.
                playerState = PlayerState.pause;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        // Stored before prepare(), which reads this field, and before the prepared callback
        // compares against it.
        mediaPlayer = player;
        prepare();
        return true;
    }

    private void prepare() {
        // The state is set before prepareAsync, so the prepared callback's check passes.
        playerState = PlayerState.prepare;
        mediaPlayer.prepareAsync();
    }

    /** Resumes a paused video, or plays a stopped one from its start. */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        // A non-null player in the idle state only follows stop(), because releasePlayer also
        // nulls the player; a stopped player must be prepared again, and the prepared callback
        // then plays it. In the prepare state nothing happens, because the callback will start it.
        if (playerState == PlayerState.idle) {
            prepare();
        } else if (playerState == PlayerState.pause) {
            mediaPlayer.start();
            playerState = PlayerState.playing;
            progressHandler.sendEmptyMessage(1);
        }
    }

    public void pause() {
        if (mediaPlayer != null && playerState == PlayerState.playing) {
            mediaPlayer.pause();
            playerState = PlayerState.pause;
        }
    }

    /** Stops playing; the player stays, and start() plays the video again from its start. */
    public void stop() {
        // Setting idle makes the next start() prepare the player again.
        if (mediaPlayer != null && playerState != PlayerState.idle) {
            mediaPlayer.stop();
            playerState = PlayerState.idle;
        }
    }

    public void seekTo(int position) {
        // Seeking is allowed only once prepared; during preparation or after stop the request is
        // dropped.
        if (mediaPlayer != null && (playerState == PlayerState.playing || playerState == PlayerState.pause)) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Changes the device-wide music stream, not only this player, and ignores the context.
     * Example: volume 7 and mute gives savedVolume 7 and stream 0; unmute then sets 7 again.
     * Muting at 0 saves nothing, so the first audible value is kept. Unmute does nothing if the
     * volume was raised in between or no volume was ever saved (-1). Flags 0 show no volume panel.
     */
    public void setMute(Context context, boolean mute) {
        if (audioManager == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mute) {
            if (volume > 0) {
                savedVolume = volume;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } else if (volume == 0 && savedVolume > 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * True whenever the music stream is at 0, whatever set it there.
     */
    public boolean isMuted(Context context) {
        return audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * Queued progress messages are removed before the player is dropped, so none runs against a
     * released player.
     */
    private void releasePlayer() {
        progressHandler.removeMessages(1);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playerState = PlayerState.idle;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the listener is told, so a playFile call made from the listener
        // is accepted.
        surfaceReady = true;
        if (surfaceCreateListener != null) {
            surfaceCreateListener.onStart();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player's display surface is gone, so the player is released and a new surface needs
        // a new playFile call; the listener is told only if there was a player to release.
        surfaceReady = false;
        if (mediaPlayer != null) {
            releasePlayer();
            if (videoReleasedListener != null) {
                videoReleasedListener.onStop();
            }
        }
    }
}
