/*
 * Receives the Ks native load result for one request and passes it on to the dalneno listener. On
 * success, each non-null ad is wrapped in a KsNativeAdItem numbered from 1. All the items share
 * one NativeReportListener, which reads this object's platform and sdkAdItem to send show and
 * click reports.
 */
package nordaria.platform;

import android.content.Context;
import android.util.Log;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.request.RequestResult;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import nordaria.adapter.KsNativeAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one Ks native load result into dalneno items and tracks the error and fill counts for that
 * single request.
 */
public class NativeLoadCallback implements KsLoadManager.NativeAdListener {
    /**
     * NativeReportListener reads platform and sdkAdItem from these fields when items are shown or
     * clicked.
     */
    public final KsAdPlatform platform;
    public final OnNativeAdLoadListener adListener;
    public final Context context;
    public final RequestResult.SdkAdItem sdkAdItem;

    public NativeLoadCallback(KsAdPlatform platform,
            OnNativeAdLoadListener listener,
            Context context, RequestResult.SdkAdItem sdkAdItem) {
        this.platform = platform;
        adListener = listener;
        this.context = context;
        this.sdkAdItem = sdkAdItem;
    }


    @Override
    public void onError(int errorCode, String msg) {
        Log.i("KsAdPlatform", "FeedVideo errorCode:" + errorCode + " msg:" + msg);
        // The listener is told of the failure, and the error code, as a string, is reported to the
        // item's fill URLs.
        adListener.onAdLoadFail("FeedVideo errorCode " + errorCode + msg);
        KsAdPlatform.reportRequestErrAlt2(platform, context, sdkAdItem.filtrackUrls, "" + errorCode);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> adList) {
        // A null or empty result fails the load and sends no fill report.
        if (adList == null || adList.isEmpty()) {
            adListener.onAdLoadFail("FeedVideo AD load no data");
        } else {
            // The fill count is the raw list size with nulls included, while positions count only
            // non-null ads: for [a, null, b] fill reports 3 and the items get positions 1 and 2.
            KsAdPlatform.reportRequestOkCountAlt(platform, context, sdkAdItem.filtrackUrls, adList.size());
            NativeReportListener reportListener = new NativeReportListener(this);
            ArrayList<NativeAdItem> items = new ArrayList<>();
            int position = 1;
            for (KsNativeAd ad : adList) {
                if (ad == null) {
                    continue;
                }
                KsNativeAdItem item = new KsNativeAdItem(ad, position++);
                item.setReportListener(reportListener);
                items.add(item);
            }
            // If every entry is null, the listener still gets onAdLoad, with an empty list.
            adListener.onAdLoad(items);
        }
    }
}
