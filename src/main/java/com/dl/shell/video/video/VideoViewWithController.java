/*
 * A video ad player view that stacks a cover image, a VideoView, a seek bar, a play/pause button
 * and a mute button. Pressing play downloads the video through VideoDownloadManager, plays the
 * local file once it arrives, and later presses just resume or pause it. Completion and release
 * put the view back into its cover state. Mute follows the mute button, a local
 * "com.dl.shell.mute" broadcast and a volume-change receiver. GridStats receives card-show,
 * button-click and completion reports for the attached AdData.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dl.shell.grid.download.AdData;

import gallalix.GridStats;
import gallalix.ImageLoadCallback;
import gallalix.ImageLoadFailure;
import gallalix.DisplayOptionsBuilder;
import gallalix.ImageLoader;
import gallalix.LocalBroadcaster;
import gallalix.Log;
import gallalix.OnCompletionListener;
import gallalix.OnPreparedListener;
import gallalix.OnProgressListener;
import gallalix.OnStartListener;
import gallalix.OnStopListener;
import gallalix.VideoDownloadListener;
import gallalix.VideoDownloadManager;
import gallalix.VolumeChangeReceiver;

public class VideoViewWithController extends FrameLayout implements VideoViewController {
    VideoView videoView;
    ImageView coverView;
    SeekBar seekBar;
    ImageView playButton;
    View muteButton;
    private String videoUrl;
    private VolumeChangeReceiver volumeReceiver;
    AdData adData;
    int adPosition;
    boolean fromNetwork;
    String pageName;

    /**
     * True only after playFile succeeds on a downloaded file; play() uses it to choose between
     * downloading again and simply calling videoView.start(), and setMute only touches the player
     * while it is true.
     */
    boolean downloaded = false;

    /**
     * coverView可见时为1；播放时为2；最初为0，表示没有后台图片；
     */
    int displayCase = 0;
    /**
     * Set once the cover bitmap has loaded; completion, release and initViews use it to choose
     * displayCase 1 over 0.
     */
    boolean coverLoaded = false;
    /**
     * Set by the first successful play and never cleared, so the "video" card-show report is sent
     * at most once and getDisplayCase reports 2 from then on.
     */
    boolean played = false;
    private boolean reportedCover = false;

    /**
     * Set when a finished download could not start playback because the surface was not ready; the
     * surface-created listener checks it and retries play().
     */
    boolean pendingPlay = false;

    private boolean volumeReceiverRegistered = false;

    /**
     * Prevents a second delayed re-mute from being posted while one mute is already in effect;
     * only an unmute clears it.
     */
    private boolean muteScheduled = false;

    public VideoViewWithController(Context context) {
        super(context);
        init();
    }

    public VideoViewWithController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoViewWithController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initViews();
        bindListeners();
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_video_controller, this);
        ViewGroup videoContainer = findViewById(R.id.video_container);
        videoView = new VideoView(getContext());
        videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        coverView = findViewById(R.id.video_cover);
        muteButton = findViewById(R.id.video_mute);
        seekBar = findViewById(R.id.video_seekBar);
        seekBar.setEnabled(false);
        playButton = findViewById(R.id.play_or_pause);
        // When this runs from the constructor the cover has not loaded yet, so coverLoaded is
        // false and displayCase starts at 0.
        if(coverLoaded){
            displayCase = 1;
        } else displayCase = 0;
    }

    /**
     * Limits the "com.dl.shell.mute2" broadcast to once per playback; a successful new playback
     * clears it.
     */
    boolean muteBroadcastSent = false;
    boolean muteReceiverRegistered = false;
    BroadcastReceiver muteReceiver;

    private void bindListeners() {
        videoView.setOnPlayProgress(new OnProgressListener() {
            @Override public void onProgress(final long position) {
                seekBar.setProgress((int) position);
            }
        });

        videoView.setOnMediaPreparedListener(new OnPreparedListener() {
            @Override public void onPrepared(final MediaPlayer mp) {
                // The seek bar's range is the media duration, and the progress listener above
                // casts each position to int on the same scale.
                seekBar.setMax(mp.getDuration());

                int containerWidth = getWidth();
                int containerHeight = getHeight();
                int vWidth = mp.getVideoWidth();
                int vHeight = mp.getVideoHeight();

                int resultWidth = containerWidth;
                int resultHeight = containerHeight;

                // Fits the video inside the container while keeping its aspect ratio. Example:
                // container 1080x600, video 1280x720; the full-width height would be 720*1080/1280
                // = 607.5 > 600, so the height stays 600 and the width becomes 1280*600/720 =
                // 1066.
                if (containerHeight < vHeight * ((float) containerWidth / vWidth)) {
                    // full height, narrow width
                    resultWidth = (int) (vWidth * ((float) containerHeight / vHeight));
                } else {
                    // full width, short height
                    resultHeight = (int) (vHeight * ((float) containerWidth / vWidth));
                }

                ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                lp.width = resultWidth;
                lp.height = resultHeight;
                videoView.requestLayout();

            }
        });
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns to the cover state but leaves downloaded true, so the next play() goes
                // straight to videoView.start() without downloading again.
                coverView.setVisibility(VISIBLE);
                if(coverLoaded){
                    displayCase = 1;
                } else displayCase=0;
                playButton.setVisibility(VISIBLE);
                playButton.setSelected(false);
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                videoView.stop();
                setMute(false);
                if(adData!=null) {
                    GridStats.reportVideoPlayComplete(getContext(), adData.packageName, adData.logId, 2);
                }
            }
        });
        // On release, resets the UI and clears downloaded so the next play() downloads and calls
        // playFile again.
        videoView.setOnVideoReleasedListener(new OnStopListener() {
            @Override
            public void onStop() {
                coverView.setVisibility(VISIBLE);
                if(coverLoaded){
                    displayCase = 1;
                } else displayCase = 0;
                playButton.setVisibility(VISIBLE);
                playButton.setSelected(false);
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                downloaded = false;

                // The mute receiver is registered only in bindListeners, so once this runs the
                // view no longer reacts to "com.dl.shell.mute".
                if(muteReceiverRegistered){
                    LocalBroadcaster.getInstance(getContext()).unregisterReceiver(muteReceiver);
                    muteReceiver = null;
                    muteReceiverRegistered = false;
                    Log.d("zzx","with mMuteRegister");
                }

                setMute(false);

                if(!muteBroadcastSent){
                    muteBroadcastSent = true;
                    LocalBroadcaster.getInstance(getContext()).sendBroadcast(new Intent("com.dl.shell.mute2"));
                }
            }
        });

        videoView.setOnSurfaceCreateListener(new OnStartListener() {
            @Override
            public void onStart() {
                /**
                 * 如果下载完成并且设置了要播放，则开始播放。
                 */
                if (playButton != null && playButton.getVisibility() == INVISIBLE
                        && pendingPlay) {
                    play();
                }
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(adData!=null) {
                    GridStats.reportVideoButtonClick(getContext(), adData.packageName, adData.logId, 2, "mute");
                }
                // The mute button's selected state mirrors the current mute setting, so a click
                // toggles it.
                if (muteButton.isSelected()) {
                    setMute(false);
                } else {
                    setMute(true);
                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(adData!=null) {
                    GridStats.reportVideoButtonClick(getContext(), adData.packageName, adData.logId, 2, "playOrPause");
                }
                // A selected play button means playback is running.
                if (playButton.isSelected()) {
                    pause();
                } else {
                    play();
                }

            }
        });
        // Registers a local receiver that mutes this view whenever "com.dl.shell.mute" is
        // broadcast; the flag stops a second registration.
        if(!muteReceiverRegistered){
            if(muteReceiver==null){
                muteReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.dl.shell.mute".equals(intent.getAction())) {
                            if(getContext()!=null) {
                                setMute(true);
                            }
                            if(Log.isEnabled() && Log.isEnabled()){
                                Log.d("zzx","with controller mMuteReceiver");
                                Log.d("zzx","with mIsSendMutebroadcast:"+muteBroadcastSent);
                            }
                        }
                    }
                };
            }

            LocalBroadcaster.getInstance(getContext()).registerReceiver(muteReceiver, new IntentFilter("com.dl.shell.mute"));
            muteReceiverRegistered = true;
        }
    }

    /**
     * 点击播放按钮。
     */
    public void play() {
        // Hiding the play button marks a download as in progress; a failed or cancelled download
        // shows it again, and it stays hidden while the download waits for the surface.
        if (!downloaded) {
                playButton.setVisibility(INVISIBLE);
                // The download listener runs every UI change for a fresh start; the progress and
                // start callbacks only log.
                VideoDownloadManager.getInstance().download(getContext().getPackageName(),videoUrl, new VideoDownloadListener() {
                    @Override
                    public void onProgressUpdate(String downloadUrl, int byteReceived, long totalBytes, long targetFileSize) {
                        Log.d("VideoViewWithController", "onDownloadProgressUpdate() " + totalBytes + "/" + targetFileSize);
                    }

                    @Override
                    public void onStartDownload(String downloadUrl) {
                        Log.d("VideoViewWithController", "onStartDownload()");
                    }

                    @Override
                    public void onDownloadSucceed(String downloadUrl, String downloadContentType, String targetPath, long targetFileSize) {
                        Log.d("VideoViewWithController", "onDownloadSucceed()");
                        if (videoView.playFile(targetPath)) {
                            // success
                            coverView.setVisibility(INVISIBLE);
                            displayCase = 2;
                            playButton.setSelected(true);
                            playButton.setVisibility(VISIBLE);
                            // downloaded must be set before the setMute(true) below, because
                            // setMute only mutes the player and schedules the delayed re-mute when
                            // downloaded is true.
                            downloaded = true;
                            seekBar.setEnabled(true);

                            muteBroadcastSent = false;

                            // Each fresh playback starts muted; the user can unmute it with the
                            // mute button.
                            setMute(true);

                            // The "video" card-show report goes out only on the first successful
                            // playback of this view.
                            if (!played && adData != null) {
                                GridStats.reportVideoCardShow(getContext(), adData.packageName, adData.logId, 2, adPosition, pageName, "video", fromNetwork);
                            }
                            played = true;
                            pendingPlay = false;
                        } else {
                            /**
                             * 因为surface在视频开始播放时没有创建，所以下载完成时播放失败，当surface创建好时，再继续播放。
                             */
                            pendingPlay = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(String downloadUrl, int errorCode, long targetFileSize) {
                        if (Log.isEnabled()) {
                            Log.d("VideoViewWithController", "onDownloadFailed()");
                        }
                        // Showing the button again ends the in-progress state, so the
                        // surface-created retry will not fire.
                        playButton.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onDownloadCanceled(String downloadUrl, long targetFileSize) {
                        if (Log.isEnabled()) {
                            Log.d("VideoViewWithController", "onDownloadCanceled()");
                        }
                        playButton.setVisibility(VISIBLE);
                    }
                });
        } else {
            /**
             * 视频已经下载到本地，并且至少播放过一次，所以只需要发videoView.start()。
             */
            played = true;
            displayCase = 2;
            coverView.setVisibility(INVISIBLE);
            playButton.setVisibility(VISIBLE);
            playButton.setSelected(true);
            seekBar.setEnabled(true);
            videoView.start();
        }
    }

    /**
     * 点击暂停按钮。
     */
    public void pause() {
        playButton.setVisibility(VISIBLE);
        playButton.setSelected(false);
        videoView.pause();
    }

    /**
     * Clearing downloaded makes the next play() download the new URL. played and reportedCover are
     * left unchanged, so reports already sent are not repeated.
     */
    public void setVideoUrl(String videoUrl,String pageName, boolean fromNetwork) {
        this.videoUrl = videoUrl;
        this.fromNetwork = fromNetwork;
        downloaded = false;
        this.pageName = pageName;
    }

    /**
     * Only a completed load changes state; if the load fails or is cancelled, coverLoaded stays
     * false and displayCase cannot become 1.
     */
    public void setVideoCover(String url) {
        ImageLoader.getInstance().loadImage(url, new DisplayOptionsBuilder().build(), new  ImageLoadCallback() {

            @Override
            public void onLoadStarted(String uri, View view) {

            }

            @Override
            public void onLoadFailed(String uri, View view, ImageLoadFailure failure) {

            }

            @Override
            public void onLoadComplete(String uri, View view, Bitmap bitmap) {
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                coverView.setImageBitmap(bitmap);
                coverLoaded = true;
                // displayCase becomes 1 only while the cover is showing, so a cover that arrives
                // during playback leaves 2 in place.
                if (coverView.getVisibility() == VISIBLE) {
                    displayCase = 1;
                }
                reportCoverShown();
            }

            @Override
            public void onLoadCancelled(String uri, View view) {

            }

        });
    }

    /**
     * Sends the "netBitmap" card-show report at most once per view, and only once the cover is
     * both visible and loaded. The flag is set even when adData is null, so attaching adData later
     * will not send this report.
     */
    final void reportCoverShown() {
        if (coverView.getVisibility() == VISIBLE && !reportedCover && coverLoaded) {
            reportedCover = true;
            if (adData != null) {
                GridStats.reportVideoCardShow(getContext(), adData.packageName, adData.logId, 2, adPosition, pageName, "netBitmap", fromNetwork);
            }
        }
    }

    /**
     * After any playback, completion or release sets displayCase back to 0 or 1, but this still
     * returns 2. Example: played=true and displayCase=1 gives 2.
     */
    public int getDisplayCase() {
        if ((displayCase == 0 || displayCase == 1)
                && played) {
            return 2;
        }
        return displayCase;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setAdData(AdData data, int position) {
        this.adData = data;
        this.adPosition = position;
    }

    /**
     * Listens for system volume changes on the application context; the flag prevents a second
     * registration while one is active.
     */
    final void registerVolumeReceiver() {
        Context context = getContext().getApplicationContext();
        if (context == null || volumeReceiverRegistered) {
            return;
        }
        if (volumeReceiver == null) {
            volumeReceiver = new VolumeChangeReceiver(this, null);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, filter);
        volumeReceiverRegistered = true;
    }

    /**
     * Does nothing unless a registration is recorded; it drops the receiver instance so the next
     * registration creates a new one.
     */
    private void unregisterVolumeReceiver() {
        Context context = getContext().getApplicationContext();
        if (context == null || !volumeReceiverRegistered) {
            return;
        }
        if (volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        volumeReceiverRegistered = false;
    }

    /**
     * 设置静音或取消静音。
     */
    public void setMute(final boolean isMute) {
        if (videoView == null || muteButton == null) {
            return;
        }
        if (isMute) {
            if(!muteScheduled){
                muteButton.setSelected(isMute);
                if (downloaded) {
                    videoView.setMute(getContext(), isMute);
                    // mute again shortly after, then start watching volume changes
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoView != null && getContext() != null) {
                                videoView.setMute(getContext(), true);
                            }
                            registerVolumeReceiver();
                            if(Log.isEnabled()){
                                Log.d("zzx", "postDelayed");
                            }

                        }
                    }, 80L);
                    muteScheduled = true;
                }
            }
        } else {
            unregisterVolumeReceiver();
            muteButton.setSelected(isMute);
            videoView.setMute(getContext(), isMute);
            muteScheduled = false;
        }
    }


    /**
     * Stops playback and cancels any pending download for the current URL once the view leaves its
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(videoView!=null)
            videoView.stop();
        super.onDetachedFromWindow();

        if (!TextUtils.isEmpty(videoUrl)) {
            VideoDownloadManager.getInstance().cancel(videoUrl);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Playback stops whenever the window is hidden or gone; a visible window does not resume
        // it.
        if ((visibility == INVISIBLE || visibility == GONE) && videoView != null) {
            videoView.stop();
        }
    }

    /**
     * Drops the local mute receiver; muteReceiverRegistered is not changed here.
     */
    public void unregisterMuteReceiver(){
        if(muteReceiver!=null){
            LocalBroadcaster.getInstance(getContext()).unregisterReceiver(muteReceiver);
            muteReceiver = null;
        }
    }
}
