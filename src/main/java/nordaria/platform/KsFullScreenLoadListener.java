/*
 * Handles the outcome of one full-screen video load: on error it fails the caller and sends a
 * failure report, and on success it stores the first returned ad on the platform with a
 * KsFullScreenInteractionListener, then tells the caller the ad is ready and reports the fill.
 */
package nordaria.platform;

import android.content.Context;
import android.util.Log;

import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.request.RequestResult;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class KsFullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    public final KsAdPlatform platform;
    public final FlFullScreenVideoAdListener adListener;
    public final Context context;
    public final RequestResult.SdkAdItem adItem;

    public KsFullScreenLoadListener(KsAdPlatform platform, FlFullScreenVideoAdListener adListener, Context context, RequestResult.SdkAdItem adItem) {
        this.platform = platform;
        this.adListener = adListener;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onError(int code, String message) {
        // The caller gets only the message; the numeric code goes to the failure report and the
        // log.
        adListener.onAdFailed(message);

        //上报加载失败
        KsAdPlatform.reportRequestErrLast(platform, context, adItem.filtrackUrls, code + "");

        Log.e("KsAdPlatform", "FullScreenVideo onError:" + code + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // An empty or null list fails the caller but sends no failure tracking report.
        if (list == null || list.size() == 0) {
            Log.e("KsAdPlatform", "FullScreenVideo no data");
            adListener.onAdFailed("FullScreenVideo no data");
            return;
        }

        // The ad and its listener are set before onAdPresent, so a caller may show it at once.
        if (list != null && list.size() > 0) {
            // Only the first ad is kept, and it replaces whatever full-screen ad the platform
            // held.
            KsAdPlatform.setFullScreenVideoAd(platform, list.get(0));
            KsAdPlatform.getFullScreenVideoAd(platform).setFullScreenVideoAdInteractionListener(new KsFullScreenInteractionListener(this));
        }

        adListener.onAdPresent();

        //上报加载成功
        KsAdPlatform.reportRequestOk(platform, context, adItem.filtrackUrls);
    }

}
