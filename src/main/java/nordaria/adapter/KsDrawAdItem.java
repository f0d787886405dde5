/*
 * Wraps a KsDrawAd as a DrawFeedVideoAdItem; binding registers an interaction listener on the ad
 * and then places the ad's view in the given container.
 */
package nordaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.adSdk.adPlatform.item.DrawFeedVideoAdItem;
import com.kwad.sdk.api.KsDrawAd;

import java.util.List;

public class KsDrawAdItem extends DrawFeedVideoAdItem {
    public KsDrawAd drawAd;


    public KsDrawAdItem(KsDrawAd drawAd) {
        this.drawAd = drawAd;

    }

    /**
     * Asks the wrapped ad for its view with the given context on every call.
     */
    public final View getDrawView(Context context) {
        return drawAd.getDrawView(context);
    }

    @Override
    public void onBindView(ViewGroup viewGroup, List<View> downloadViews, List<View> clickableViews) {
        // The downloadViews and clickableViews arguments are not used. The listener is set on the
        // ad before its view is added to the container.
        DrawAdInteractionListener interactionListener = new DrawAdInteractionListener(this);
        drawAd.setAdInteractionListener(interactionListener);
        super.addAdView(getDrawView(viewGroup.getContext()),viewGroup);
    }
}
