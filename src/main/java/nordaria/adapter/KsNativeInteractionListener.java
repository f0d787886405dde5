/*
 * Turns KsNativeAd click and show callbacks into report calls on the owning item; clicks also
 * notify the item's adItemListener when it is set.
 */
package nordaria.adapter;

import android.util.Log;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public class KsNativeInteractionListener implements KsNativeAd.AdInteractionListener {
    private final KsNativeAdItem item;
    public KsNativeInteractionListener(KsNativeAdItem ksNativeAdItem) {
        this.item = ksNativeAdItem;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // A null ad is ignored. The click report carries the item's index and last press position,
        // and the view must be non-null for its context.
        if (ksNativeAd != null) {
            item.reportListener().nativeAdOnClicked(view.getContext(), item.adIndex(), item.lastTouchDownXY());
            if (item.adItemListener() != null) {
                item.adItemListener().onAdClick();
            }
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // adShown is set before reporting, so later show callbacks for the same item are dropped;
        // adContain must already be set.
        if (ksNativeAd != null && !item.adShown) {
            item.adShown = true;
            item.reportListener().nativeAdReportOnShow(item.adContain().getContext(), item.adIndex());
            Log.i("KsNativeAdItem", "onAdShow");
        }
    }
}
