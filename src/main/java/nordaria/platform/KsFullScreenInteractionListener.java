/*
 * Forwards playback events of a shown full-screen video to the caller's
 * FlFullScreenVideoAdListener held by the owning KsFullScreenLoadListener, and sends click, close,
 * start and end tracking reports against that load's SdkAdItem.
 */
package nordaria.platform;

import android.graphics.Point;
import android.util.Log;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final KsFullScreenLoadListener loadListener;

    public KsFullScreenInteractionListener(KsFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        Log.i("KsAdPlatform", "FullScreenVideo onAdClicked");
        // The click report goes through the platform instance and uses a fixed (0, 0) point, as no
        // tap position is available.
        loadListener.adListener.onAdClick();
        //点击上报
        loadListener.platform.reportOnClick(loadListener.context, loadListener.adItem.ctrackUrls, new Point(0, 0));
    }

    @Override
    public void onPageDismiss() {
        Log.i("KsAdPlatform", "FullScreenVideo onPageDismiss");
        loadListener.adListener.onAdDismissed();
        //上报视频关闭
        KsAdPlatform.reportVideoClosed(loadListener.platform, loadListener.context, loadListener.adItem.videoClosedTrackUrls);
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        Log.i("KsAdPlatform", "FullScreenVideo onVideoPlayError");
        // Playback errors reach the caller as one message built from both codes, for example
        // onVideoPlayError code:1 extra:2, with no tracking report.
        loadListener.adListener.onAdFailed("onVideoPlayError code:" + what + " extra:"  + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i("KsAdPlatform", "FullScreenVideo onVideoPlayEnd");
        loadListener.adListener.onVideoComplete();
        //上报视频播放完成
        KsAdPlatform.reportVideoEnd(loadListener.platform, loadListener.context, loadListener.adItem.videoEndTrackUrls);
    }

    @Override
    public void onVideoPlayStart() {
        // Start is tracked but not forwarded to the caller.
        Log.i("KsAdPlatform", "FullScreenVideo onVideoPlayStart");
        //上报视频播放开始
        KsAdPlatform.reportVideoStart(loadListener.platform, loadListener.context, loadListener.adItem.videoStartTrackUrls);
    }

    @Override
    public void onSkippedVideo() {
        Log.i("KsAdPlatform", "FullScreenVideo onSkippedVideo");
        // Skipping is forwarded but not tracked.
        loadListener.adListener.onSkippedVideo();
    }

}
