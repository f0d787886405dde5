/*
 * Handles the outcome of one reward-video load: errors fail the caller and report the code, while
 * a non-empty result signals readiness, reports the fill, then stores the first ad on the platform
 * with a KsRewardInteractionListener attached.
 */
package nordaria.platform;

import android.content.Context;
import android.util.Log;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.request.RequestResult;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final KsAdPlatform platform;
    public final RewardVideoAdListener adListener;
    public final Context context;
    public final RequestResult.SdkAdItem adItem;

    public KsRewardLoadListener(KsAdPlatform platform, RewardVideoAdListener adListener, Context context, RequestResult.SdkAdItem adItem) {
        this.platform = platform;
        this.adListener = adListener;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onError(int code, String message) {
        // Only the message reaches the caller; the code goes to the log and the failure report.
        adListener.onAdFailed(message);

        //上报加载失败
        Log.e("KsAdPlatform", "RewardVideo onError:" + code + message);
        KsAdPlatform.reportOnRequestErr(platform, context, adItem.filtrackUrls, "" + code);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        // An empty or null list fails the caller without a failure tracking report.
        if (list == null || list.size() == 0) {
            Log.e("KsAdPlatform", "RewardVideo no data");
            adListener.onAdFailed("RewardVideo no data");
            return;
        }

        adListener.onAdPresent();

        //上报加载成功
        KsAdPlatform.reportRequestOkAlt(platform, context, adItem.filtrackUrls);

        // The platform's reward ad is replaced only after onAdPresent and the fill report return,
        // so code run inside onAdPresent still sees whatever the platform held before.
        KsAdPlatform.setRewardVideoAd(platform, list.get(0));
        KsAdPlatform.getRewardVideoAd(platform).setRewardAdInteractionListener(new KsRewardInteractionListener(this));
    }
}
