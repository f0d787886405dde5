/*
 * Drives the reward video screen from player events. It reports start, interrupt and completion to
 * the ad platform, using flags on the activity so each is reported only once. While the video
 * plays it updates the countdown and sends tracking once per second. When the video finishes it
 * switches the screen to an HTML end card or a native info panel and fires the reward callbacks.
 * All state except the two second counters lives on RewardVideoActivity and is reached through its
 * static accessors and its static current video item.
 */
package nordaria.action;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.common.TextureVideoPlayer;

public class VideoPlayerCallback implements TextureVideoPlayer.PlayerListener {
    public final RewardVideoActivity activity;
    /**
     * Last remaining whole second shown on the countdown; it starts at -1 so the first tick always
     * draws.
     */
    public int lastSecond;
    /**
     * Last played whole second sent to tracking; it starts at -1 so second 0 is tracked on the
     * first tick.
     */
    public int lastProgressSecond;

    @Override
    public void onStart() {
        Log.e(RewardVideoActivity.getTag(), "onstart");
        // A flag on the activity guards the start report, so repeated onStart calls report only
        // once.
        if (!RewardVideoActivity.isVideoStartReported(activity)) {
            RewardVideoActivity.setVideoStartReported(activity, true);
            RewardVideoActivity.adPlatform.reportOnDalnenoVideoStart(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.video.videoStart);
        }
    }

    @Override
    public void onRestart() {
        Log.e(RewardVideoActivity.getTag(), "onRestart");
    }

    @Override
    public void onPause() {
        Log.e(RewardVideoActivity.getTag(), "onPause");
        // Only the first pause reports; later pauses find the flag already set.
        if (!RewardVideoActivity.isInterruptReported(activity)) {
            RewardVideoActivity.setInterruptReported(activity, true);
            // 报告播放中断
            RewardVideoActivity.adPlatform.reportOnDalnenoVideoInterrupt(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.video.videoInterrupt);
        }
    }

    @Override
    public void onPlayPause() {
        // Does nothing when the activity has no player.
        if (RewardVideoActivity.getVideoPlayer(activity) != null) {
            RewardVideoActivity.getVideoPlayer(activity).pause();
        }
    }

    @Override
    public void onPlayResume() {
        // Plays only if a play was marked pending. The mark is cleared first, so a second resume
        // does not call play again.
        if (RewardVideoActivity.isPlayPending(activity)) {
            RewardVideoActivity.setPlayPending(activity, false);
            RewardVideoActivity.getVideoPlayer(activity).play();
        }
    }

    @Override
    public void onProgress(int duration, int progress) {
        // Times are in milliseconds. With duration 30000 and progress 12500, 17500 ms remain and
        // the countdown shows 17, because of integer division.
        int remainingTime = duration - progress;
        // Once progress reaches duration, the countdown keeps its last value instead of showing 0.
        if (remainingTime > 0) {
            remainingTime /= 1000;
            if (remainingTime != lastSecond) {
                lastSecond = remainingTime;
                RewardVideoActivity.getCountdownView(activity).setVisibility(View.VISIBLE);
                RewardVideoActivity.getCountdownView(activity).setText("" + lastSecond);
            }
        }
        // Tracking runs apart from the countdown branch and fires once for each new whole second
        // it sees; progress 12500 gives second 12.
        int second = progress / 1000;
        if (second != lastProgressSecond) {
            lastProgressSecond = second;
            // video play track
            RewardVideoActivity.sendVideoTracking(activity, second);
        }
        Log.e(RewardVideoActivity.getTag(), "playing_" + "总时长：" + duration + ",播放进度:" + progress);
    }

    @Override
    public void onPlayFinished() {
        // All end-of-play work is skipped when NordaRiaPlatform.isDestroy reports that the host
        // activity is destroyed.
        if (!NordaRiaPlatform.isDestroy(RewardVideoActivity.getHostActivity(activity))) {
            Log.e(RewardVideoActivity.getTag(), "onPlayingFinish");
            RewardVideoActivity.adPlatform.reportOnDalnenoVideoComplete(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.video.videoComplete);
            // The countdown, mute button and reward bar are hidden and the close button is shown,
            // whichever end card follows.
            RewardVideoActivity.getCountdownView(activity).setVisibility(View.INVISIBLE);
            RewardVideoActivity.getMuteButton(activity).setVisibility(View.INVISIBLE);
            RewardVideoActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
            RewardVideoActivity.getRewardBar(activity).setVisibility(View.INVISIBLE);
            // An HTML end card takes priority and is loaded into the browser web view. The info
            // panel is used only when there is no HTML and the item has a title.
            if (!TextUtils.isEmpty(RewardVideoActivity.videoNordaRiaItem.video.endcardHtml)) {
                RewardVideoActivity.getBrowserWebView(activity).setVisibility(View.VISIBLE);
                RewardVideoActivity.loadWebContent(activity, RewardVideoActivity.getBrowserWebView(activity), RewardVideoActivity.videoNordaRiaItem.video.endcardHtml);
                RewardVideoActivity.adPlatform.reportOnDalnenoVideoAdShow(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.video.videoAdShow);
            } else {
                // With neither HTML nor a title, no end card and no ad-show report appear, but the
                // close handler and the reward callbacks below still run.
                if (!TextUtils.isEmpty(RewardVideoActivity.videoNordaRiaItem.title)) {
                    RewardVideoActivity.adPlatform.reportOnDalnenoVideoAdShow(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.video.videoAdShow);
                    RewardVideoActivity.getInfoLayout(activity).setVisibility(View.VISIBLE);
                    // Glide loads the icon only when the item has an icon with a non-empty src;
                    // otherwise the icon view is removed from the layout.
                    if(RewardVideoActivity.videoNordaRiaItem.icon !=null && !TextUtils.isEmpty(RewardVideoActivity.videoNordaRiaItem.icon.src)) {
                        Glide.with(RewardVideoActivity.getHostActivity(activity)).load(RewardVideoActivity.videoNordaRiaItem.icon.src).into(RewardVideoActivity.getInfoIcon(activity));
                    } else {
                        RewardVideoActivity.getInfoIcon(activity).setVisibility(View.GONE);
                    }

                    RewardVideoActivity.getInfoTitle(activity).setText(RewardVideoActivity.videoNordaRiaItem.title);
                    RewardVideoActivity.getInfoDesc(activity).setText(RewardVideoActivity.videoNordaRiaItem.desc);
                    RewardVideoActivity.getInfoDownload(activity).setText(RewardVideoActivity.videoNordaRiaItem.ctaText);
                    // A tap anywhere on the info panel is handled as an ad click.
                    RewardVideoActivity.getInfoLayout(activity).setOnClickListener(new EndcardClickListener(this));
                }
            }
            RewardVideoActivity.getCloseButton(activity).setOnClickListener(new EndcardCloseListener(this));
            // The ad is marked as no longer started before rewarding, and onReward always fires
            // before onVideoComplete.
            RewardVideoActivity.setAdStarted(activity, false);
            RewardVideoActivity.videoAdListener.onReward();
            RewardVideoActivity.videoAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) RewardVideoActivity.getVideoPlayer(activity).getLayoutParams();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        params.width = screenWidth;
        // The height keeps the video's aspect ratio at full screen width. A 1280x720 video on a
        // screen 1080 pixels wide gets 1080 / 1280 * 720 = 607.5, which is cut to 607. Float
        // division keeps the ratio from becoming 0.
        params.height = (int) ((float) params.width / videoWidth * videoHeight);
        RewardVideoActivity.getVideoPlayer(activity).setLayoutParams(params);
    }

    public VideoPlayerCallback(RewardVideoActivity activity) {
        this.activity = activity;
        // Both counters start at -1, a value no real second takes, so the first progress tick
        // always updates both.
        lastSecond = -1;
        lastProgressSecond = -1;
    }
}
