/*
 * Tracks clicks and impressions for one delivered draw-feed item, tagging each report with the
 * item's 1-based position and using the tracking URLs of the load it came from.
 */
package nordaria.platform;

import com.dalneno.adSdk.adListener.DrawFeedVideoAdItemListener;

public class KsDrawReportListener implements DrawFeedVideoAdItemListener {

    public final KsDrawLoadListener loadListener;
    public final int index;

    public KsDrawReportListener(KsDrawLoadListener loadListener, int index) {
        this.loadListener = loadListener;
        this.index = index;
    }

    @Override
    public void onAdClick() {
        //点击上报
        KsAdPlatform.reportClick(loadListener.platform, loadListener.context, loadListener.adItem.ctrackUrls, index, null);
    }

    @Override
    public void onAdShow() {
        //展示上报
        KsAdPlatform.reportShowAlt(loadListener.platform, loadListener.context, loadListener.adItem.imptrackUrls, index);
    }
}
