/*
 * Translates one reward-video load's callbacks from the ad network into calls on the SDK's
 * RewardVideoAdListener, and for each event sends the matching tracking report for the SdkAdItem
 * captured at construction. Failure, fill and playback reports go through JomobAdAdapter's static
 * helpers, while click reports call the adapter directly.
 */
package nordaria.platform;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.request.RequestResult;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.IRewardAd;

public class JomobRewardListener implements JmRewardVideoListener {

    public final JomobAdAdapter adapter;
    public final RewardVideoAdListener adListener;
    public final Context context;
    public final RequestResult.SdkAdItem adItem;

    public JomobRewardListener(JomobAdAdapter adapter, RewardVideoAdListener adListener, Context context, RequestResult.SdkAdItem adItem) {
        this.adapter = adapter;
        this.adListener = adListener;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onAdError(AdError error) {
        Log.d("JlAdPlatform", "onAdError");
        // The caller sees the network's message, while the failure report carries the numeric code
        // rendered as a string.
        adListener.onAdFailed(error.getErrorMsg());

        //上报加载失败
        JomobAdAdapter.reportRequestFailTrack(adapter, context, adItem.filtrackUrls, error.getErrorCode() + "");
    }
    @Override
    public void onReward() {
        Log.d("JlAdPlatform", "onReward");
        adListener.onReward();
    }
    @Override
    public void onRewardVideoAdLoad() {
        // Load completion alone signals nothing outward; success is reported only once the ad is
        // cached.
        Log.d("JlAdPlatform", "onRewardVideoAdLoad");
    }
    @Override
    public void onRewardVideoCached(IRewardAd iRewardAd) {
        // A cached callback without an ad counts as a failure, reported with code "0".
        if (iRewardAd == null) {
            adListener.onAdFailed("rewardAd is null");

            //上报加载失败
            JomobAdAdapter.reportRequestErr(adapter, context, adItem.filtrackUrls, "0");
        } else {
            Log.d("JlAdPlatform", "onRewardVideoCached");
            adListener.onAdPresent();

            //上报加载成功
            JomobAdAdapter.reportRequestOk(adapter, context, adItem.filtrackUrls);
        }
    }
    @Override
    public void onDisplayAd() {
        // Playback start produces a tracking report only; the caller's listener gets no call here.
        Log.d("JlAdPlatform", "onDisplayAd");

        //上报视频播放开始
        JomobAdAdapter.reportVideoStart(adapter, context, adItem.videoStartTrackUrls);
    }
    @Override
    public void onVideoComplete() {
        Log.d("JlAdPlatform", "onVideoComplete");
        adListener.onVideoComplete();

        //上报视频播放完成
        JomobAdAdapter.reportVideoEnd(adapter, context, adItem.videoEndTrackUrls);
    }
    @Override
    public void onCloseAd() {
        Log.d("JlAdPlatform", "onCloseAd");
        adListener.onAdDismissed();

        //上报视频关闭
        JomobAdAdapter.reportVideoClosed(adapter, context, adItem.videoClosedTrackUrls);
    }
    @Override
    public void onClickAd() {
        Log.d("JlAdPlatform", "onClickAd");
        // The click report carries a fixed point of (0, 0), since no tap position reaches this
        // callback.
        adListener.onAdClick();

        //点击上报
        adapter.reportOnClick(context, adItem.ctrackUrls, new Point(0, 0));
    }


}
