/*
 * Shows a full-screen rewarded video ad, locked to portrait except on API 26. onCreate binds the
 * views and closes at once unless the static ad item and listener are set. It then calls init,
 * which either plays a video path passed in the intent extras or starts a download with a
 * VideoDownloadCallback. showAd hides the download progress, binds the optional icon and title
 * bar, and starts the player, or marks the play as pending when the player is not ready. The
 * static accessors at the end let the nordaria.action callbacks read and change this instance's
 * views and flags.
 */
package com.dalneno.adSdk.adAction;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.common.DownloadHelper;
import com.dalneno.adSdk.common.DownloadProgressBar;
import com.dalneno.adSdk.common.TextureVideoPlayer;
import com.dalneno.adSdk.request.RequestResult;
import com.dalneno.felinksdk.R;

import nordaria.action.VideoDownloadCallback;
import nordaria.action.MuteToggleListener;
import nordaria.action.VideoPlayerCallback;
import nordaria.action.VideoWebViewClient;
import nordaria.action.VideoTouchListener;
import nordaria.action.AdItemClickListener;

import java.util.ArrayList;

public class RewardVideoActivity extends Activity {
    public Activity mContext = null;
    public FrameLayout rootLayout;
    /**
     * Shared log tag, read by getTag and by the tracking log line.
     */
    public static String TAG = "xxx";

    /**
     * Bar that bindAdInfo fills and shows, only when the ad item has both a title and an icon
     * source.
     */
    public RelativeLayout rewardBar;

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebContent(final WebView webView, String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setTextZoom(100);

        webView.setWebViewClient(new VideoWebViewClient(this));
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.setOnTouchListener(new VideoTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Callbacks reach this activity through getHostActivity, which returns this field.
        mContext = this;
        super.onCreate(savedInstanceState);
        // 8.0 上不锁定方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_rewardvideo);
        initView();
        // The check runs after initView, so the views exist even on this early exit. finish()
        // calls onAdDismissed only when the listener is set.
        if (videoNordaRiaItem == null || videoAdListener == null) {
            finish();
            return;
        }
        init();
    }

    /**
     * Reports the first tracking entry whose playSec equals time exactly, then stops. For example,
     * with entries at 0, 5 and 5 seconds, a time of 5 sends only the first 5-second entry's urls.
     * A null or empty list sends nothing.
     */
    public final void sendVideoTracking(int time) {
        ArrayList<RequestResult.NordaRiaItem.NordaRiaSubItem.VideoTracking> tracking = videoNordaRiaItem.video.videoTracking;
        if (tracking == null || tracking.size() == 0) return;
        for (int i = 0; i < tracking.size(); i++) {
            if (tracking.get(i).playSec == time) {
                adPlatform.reportOnDalnenoVideoTracking(mContext, tracking.get(i).urls);
                Log.e(TAG, "sendVideoTracking:time:" + time + ",urls:" + tracking.get(i).urls);
                break;
            }
        }
    }

    /**
     * Looks up every held view by id in activity_rewardvideo. It must run after setContentView, or
     * each lookup returns null.
     */
    public final void initView() {
        rootLayout = findViewById(R.id.reward_root);
        rewardContainer = findViewById(R.id.video_reward_container);
        muteButton = findViewById(R.id.video_ad_mute);
        countdownView = findViewById(R.id.reward_ad_countdown);
        rewardBar = findViewById(R.id.video_reward_bar);
        browserWebView = findViewById(R.id.reward_browser_webview);
        closeButton = findViewById(R.id.video_ad_close);
        skipAdButton = findViewById(R.id.video_skip_ad_btn);
        downloadProgressBar = findViewById(R.id.download_progress_bar);
        videoPlayer = findViewById(R.id.media_player);
        adIcon = findViewById(R.id.reward_ad_icon);
        adAppName = findViewById(R.id.reward_ad_appname);
        adDesc = findViewById(R.id.reward_ad_desc);
        adDownloadButton = findViewById(R.id.reward_ad_download);
        infoLayout = findViewById(R.id.info_layout);
        infoIcon = findViewById(R.id.info_icon);
        infoTitle = findViewById(R.id.info_title);
        infoDesc = findViewById(R.id.info_desc);
        infoDownload = findViewById(R.id.info_download);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(16)
    public final void bindAdInfo(Context context, RequestResult.NordaRiaItem.NordaRiaSubItem adItem, ViewGroup view) {
        Glide.with(context).load((Object) adItem.icon.src).into(adIcon);
        adAppName.setText(adItem.title);
        if (TextUtils.isEmpty(adItem.desc)) {
            adDesc.setVisibility(View.GONE);
            adAppName.setMaxLines(2);
        } else {
            adDesc.setText(adItem.desc);
            adAppName.setSingleLine();
        }
        adDownloadButton.setText(adItem.ctaText);
        view.setOnClickListener(new AdItemClickListener(this,context,adItem));
        view.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the player's own state is palying and it reports playing, so a player
        // that is preparing or stopped is left alone.
        if (videoPlayer != null && videoPlayer.mState == TextureVideoPlayer.VideoState.palying) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that was paused, as onPause leaves it, and not one that has
        // finished or not yet started.
        if (videoPlayer != null && videoPlayer.mState == TextureVideoPlayer.VideoState.pause) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases playback with the screen; onPause alone would leave the player paused but
        // alive.
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void onBackPressed() {
        // While isAdStarted is true, Back does nothing, so the video cannot be left this way.
        // Before showAd runs, during the download phase, Back closes the screen. The endcard close
        // is reported only when the close button is showing.
        if (!isAdStarted) {
            if (closeButton.getVisibility() == View.VISIBLE) {
                adPlatform.reportOnDalnenoEndcardClose(mContext, videoNordaRiaItem.video.endcardClose);
            }
            finish();
        }
    }
    @Override
    public void finish() {

        if (videoAdListener != null) {
            videoAdListener.onAdDismissed();
        }


        super.finish();
    }
    /**
     * activity页面view
     */
    public FrameLayout rewardContainer;//视频容器
    public TextureVideoPlayer videoPlayer;//视频播放器
    public TextView countdownView;//倒数view
    public DownloadProgressBar downloadProgressBar;//下载进度条
    public WebView browserWebView;//webview
    public ImageView closeButton;//关闭按钮(结束界面)
    public ImageView muteButton;//静音按钮
    public TextView skipAdButton;//跳过按钮

    /**
     * State
     */
    public static String videoPathKey = "INTENT_KEY_VIDEO_PATH";
    /**
     * Static and shared by every instance; it must be set before the activity starts, or onCreate
     * finishes immediately.
     */
    public static RewardVideoAdListener videoAdListener;
    public static RequestResult.NordaRiaItem.NordaRiaSubItem videoNordaRiaItem;
    /**
     * Created only when no video path arrives in the extras.
     */
    public DownloadHelper mDownloadHelper = null;
    public String mVideoPath = null;
    public boolean isClickReported = false;
    public boolean isMuted = false;
    /**
     * Set by showAd and changed through setAdStarted; while true it blocks Back.
     */
    public boolean isAdStarted = false;
    public boolean hasAdInfo = false;
    public boolean isVideoStartReported = false;
    public boolean isInterruptReported = false;
    /**
     * Set when showAd finds the player not ready; callbacks read and clear it through the
     * accessors.
     */
    public boolean isPlayPending = false;

    /**
     * static
     */
    public static NordaRiaPlatform adPlatform;

    /**
     * Info
     */
    public LinearLayout infoLayout;//信息展示
    public ImageView infoIcon;
    public TextView infoTitle;
    public TextView infoDesc;
    public TextView infoDownload;

    /**
     * Ad Info
     */
    public ImageView adIcon;
    public TextView adAppName;
    public TextView adDesc;
    public TextView adDownloadButton;

    public final void init() {
        // A non-empty path under videoPathKey skips the download and plays at once; a null bundle
        // or empty string falls through to downloading vurl.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString(videoPathKey);
        }
        if (!TextUtils.isEmpty(mVideoPath)) {
            showAd();
        } else {
            mDownloadHelper = DownloadHelper.getInstance(this);
            DownloadHelper.DownloadInfo downloadInfo = new DownloadHelper.DownloadInfo(videoNordaRiaItem.video.vurl);
            mDownloadHelper.downloadNotDeleteOnCompleted(downloadInfo, new VideoDownloadCallback(this));
            // The progress bar follows the download only when a real id (not -1) came back and the
            // bar has not already been hidden.
            if (downloadInfo.getDownloadId() != -1 && downloadProgressBar.getVisibility() != View.GONE) {
                downloadProgressBar.setDownloadId(downloadInfo.getDownloadId());
            }
        }
    }

    public final void showAd() {
        // Swapping the progress bar for the mute button marks the change from the download phase
        // to playback.
        downloadProgressBar.setVisibility(View.GONE);
        isAdStarted = true;
        muteButton.setVisibility(View.VISIBLE);
        muteButton.setOnClickListener(new MuteToggleListener(this));

        // The description may be empty; only the title and the icon source are required for the
        // info bar.
        if (!TextUtils.isEmpty(videoNordaRiaItem.title) && videoNordaRiaItem.icon != null && !TextUtils.isEmpty(videoNordaRiaItem.icon.src))
            hasAdInfo = true;
        else hasAdInfo = false;

        if (hasAdInfo)
            bindAdInfo(mContext, videoNordaRiaItem, rewardBar);

        videoPlayer.setVideoMode(2);
        videoPlayer.setOnVideoPlayingListener(new VideoPlayerCallback(this));
        videoPlayer.setUrl(mVideoPath);
        // When the player is not ready, play is deferred; isPlayPending records that a start is
        // still owed.
        if (videoPlayer.isMediaPlayerReady())
            videoPlayer.play();
        else
            isPlayPending = true;
    }

    // Static accessors used by nordaria.action; each maps onto the same-named field or method.
    public static Activity getHostActivity(RewardVideoActivity a) { return a.mContext; }
    public static String getTag() { return TAG; }
    public static boolean isVideoStartReported(RewardVideoActivity a) { return a.isVideoStartReported; }
    public static void setVideoStartReported(RewardVideoActivity a, boolean b) { a.isVideoStartReported = b; }
    public static boolean isInterruptReported(RewardVideoActivity a) { return a.isInterruptReported; }
    public static void setInterruptReported(RewardVideoActivity a, boolean b) { a.isInterruptReported = b; }
    public static boolean isPlayPending(RewardVideoActivity a) { return a.isPlayPending; }
    public static void setPlayPending(RewardVideoActivity a, boolean b) { a.isPlayPending = b; }
    public static boolean isMuted(RewardVideoActivity a) { return a.isMuted; }
    public static void setMuted(RewardVideoActivity a, boolean b) { a.isMuted = b; }
    public static boolean isClickReported(RewardVideoActivity a) { return a.isClickReported; }
    public static void setClickReported(RewardVideoActivity a, boolean b) { a.isClickReported = b; }
    public static void setAdStarted(RewardVideoActivity a, boolean b) { a.isAdStarted = b; }
    /**
     * showAd reads mVideoPath, so setVideoPath must be called before startAd.
     */
    public static void setVideoPath(RewardVideoActivity a, String path) { a.mVideoPath = path; }
    public static void startAd(RewardVideoActivity a) { a.showAd(); }
    public static TextureVideoPlayer getVideoPlayer(RewardVideoActivity a) { return a.videoPlayer; }
    public static ImageView getMuteButton(RewardVideoActivity a) { return a.muteButton; }
    public static TextView getCountdownView(RewardVideoActivity a) { return a.countdownView; }
    public static ImageView getCloseButton(RewardVideoActivity a) { return a.closeButton; }
    public static RelativeLayout getRewardBar(RewardVideoActivity a) { return a.rewardBar; }
    public static WebView getBrowserWebView(RewardVideoActivity a) { return a.browserWebView; }
    public static LinearLayout getInfoLayout(RewardVideoActivity a) { return a.infoLayout; }
    public static ImageView getInfoIcon(RewardVideoActivity a) { return a.infoIcon; }
    public static TextView getInfoTitle(RewardVideoActivity a) { return a.infoTitle; }
    public static TextView getInfoDesc(RewardVideoActivity a) { return a.infoDesc; }
    public static TextView getInfoDownload(RewardVideoActivity a) { return a.infoDownload; }
    public static void sendVideoTracking(RewardVideoActivity a, int time) { a.sendVideoTracking(time); }
    public static void loadWebContent(RewardVideoActivity a, WebView webView, String content) { a.loadWebContent(webView, content); }
}
