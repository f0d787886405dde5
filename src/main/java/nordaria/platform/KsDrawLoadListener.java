/*
 * Receives the result of one draw-feed load, wraps each returned KsDrawAd in a KsDrawAdItem with
 * its own KsDrawReportListener, and passes the batch to the caller; those report listeners read
 * platform, context and adItem back from this object.
 */
package nordaria.platform;

import android.content.Context;

import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adPlatform.item.DrawFeedVideoAdItem;
import com.dalneno.adSdk.request.RequestResult;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import nordaria.adapter.KsDrawAdItem;

import java.util.ArrayList;
import java.util.List;

public class KsDrawLoadListener implements KsLoadManager.DrawAdListener {

    public final KsAdPlatform platform;
    public final DrawFeedVideoAdLoadListener loadListener;
    public final Context context;
    public final RequestResult.SdkAdItem adItem;

    public KsDrawLoadListener(KsAdPlatform platform, DrawFeedVideoAdLoadListener loadListener, Context context, RequestResult.SdkAdItem adItem) {
        this.platform = platform;
        this.loadListener = loadListener;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        if(list != null && !list.isEmpty()) {
            // The fill count is the raw list size, nulls included: a list of three with one null
            // reports 3, yet delivers two items indexed 1 and 2.
            KsAdPlatform.reportRequestOkCount(platform, context, adItem.filtrackUrls, list.size());

            List<DrawFeedVideoAdItem> drawFeedVideoAdItems = new ArrayList<>();
            // Indices start at 1 and advance only for kept ads, so they number the delivered items
            // in order.
            int i = 1;
            for(KsDrawAd ksDrawAd : list) {
                if(ksDrawAd == null) {
                    continue;
                }
                DrawFeedVideoAdItem drawAdItem = new KsDrawAdItem(ksDrawAd);
                drawAdItem.setReportListener(new KsDrawReportListener(this, i++));
                drawFeedVideoAdItems.add(drawAdItem);
            }
            loadListener.onAdLoad(drawFeedVideoAdItems);
        } else {
            // An empty or null result fails without sending any error tracking report.
            loadListener.onAdLoadFail("loadDrawFeedVideoAd fail : no ad");
        }
    }

    @Override
    public void onError(int code, String msg) {
        loadListener.onAdLoadFail("loadDrawFeedVideoAd fail : " + code + " " + msg);

        //上报加载失败
        KsAdPlatform.reportRequestErrAlt(platform, context, adItem.filtrackUrls, code + "");
    }

}
