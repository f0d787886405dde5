/*
 * Forwards events of a shown reward video to the caller's RewardVideoAdListener held by the owning
 * KsRewardLoadListener, and sends tracking reports for click, close, start and end; close, end and
 * start use the platform's Alt report variants.
 */
package nordaria.platform;

import android.graphics.Point;
import android.util.Log;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    public final KsRewardLoadListener loadListener;

    public KsRewardInteractionListener(KsRewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        Log.i("KsAdPlatform", "RewardVideo onAdClicked");
        // Click reporting uses the platform instance and a fixed (0, 0) point.
        loadListener.adListener.onAdClick();
        //点击上报
        loadListener.platform.reportOnClick(loadListener.context, loadListener.adItem.ctrackUrls, new Point(0, 0));
    }

    @Override
    public void onPageDismiss() {
        Log.i("KsAdPlatform", "RewardVideo onPageDismiss");
        loadListener.adListener.onAdDismissed();
        //上报视频关闭
        KsAdPlatform.reportVideoClosedAlt(loadListener.platform, loadListener.context, loadListener.adItem.videoClosedTrackUrls);
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        Log.i("KsAdPlatform", "RewardVideo onVideoPlayError");
        // Playback errors fail the caller with both codes in the message and send no tracking
        // report.
        loadListener.adListener.onAdFailed("onVideoPlayError code:" + what + " extra:"  + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i("KsAdPlatform", "RewardVideo onVideoPlayEnd");
        loadListener.adListener.onVideoComplete();
        //上报视频播放结束
        KsAdPlatform.reportVideoEndAlt(loadListener.platform, loadListener.context, loadListener.adItem.videoEndTrackUrls);
    }

    @Override
    public void onVideoPlayStart() {
        // Start is tracked only, with no call to the caller's listener.
        Log.i("KsAdPlatform", "RewardVideo onVideoPlayStart");

        //上报视频播放开始
        KsAdPlatform.reportVideoStartAlt(loadListener.platform, loadListener.context, loadListener.adItem.videoStartTrackUrls);
    }

    @Override
    public void onRewardVerify() {
        Log.i("KsAdPlatform", "RewardVideo onRewardVerify");
        // The reward follows the network's verification callback and is not tracked.
        loadListener.adListener.onReward();
    }

}
