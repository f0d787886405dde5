/*
 * Relays show and click callbacks from a KsDrawAd to the item's report listener and then, if one
 * is set, to the user's listener. The video playback callbacks are ignored.
 */
package nordaria.adapter;

import com.dalneno.adSdk.adListener.DrawFeedVideoAdItemListener;
import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    private final KsDrawAdItem item;

    public DrawAdInteractionListener(KsDrawAdItem item) {
        this.item = item;
    }

    @Override
    public void onAdClicked() {
        //点击上报
        item.mReportListener.onAdClick();
        // The user listener is read once into a local, so the null check and the call use the same
        // value; mReportListener above is called without a check and must be set.
        DrawFeedVideoAdItemListener mUserAdListener = item.mUserAdListener;
        if (mUserAdListener != null) {
            mUserAdListener.onAdClick();
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayPause() {

    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError() {

    }

    @Override
    public void onAdShow() {
        //曝光上报
        item.mReportListener.onAdShow();
        // Uses the same order as clicks: the report comes first, then the optional user callback.
        DrawFeedVideoAdItemListener mUserAdListener = item.mUserAdListener;
        if (mUserAdListener != null) {
            mUserAdListener.onAdShow();
        }
    }
}
