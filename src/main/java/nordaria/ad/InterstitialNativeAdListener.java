/*
 * Finishes a type 4 interstitial once its native ad arrives: the first item must have ad type 1,
 * and is then converted together with the original SDK item and loaded into the loader's
 * container. The item also gets an impression record and a listener that relays clicks. Every
 * failure here goes through the loader's internal interstitialListener rather than straight to the
 * caller.
 */
package nordaria.ad;

import android.util.Log;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.NativeAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.request.RequestResult;

import java.util.List;

/**
 * Handles the native ad requested for an interstitial SDK item with creative type 4, and shows it
 * through a new NordaRiaPlatform.
 */
public class InterstitialNativeAdListener implements OnNativeAdLoadListener {
    /**
     * Kept so convertToSubItem can combine the SDK item with the native ad it produced.
     */
    public final RequestResult.SdkAdItem sdkItem;
    public final InterstitialAdLoader outer;

    public InterstitialNativeAdListener(InterstitialAdLoader outer, RequestResult.SdkAdItem sdkItem) {
        this.outer = outer;
        this.sdkItem = sdkItem;
    }

    @Override
    public void onAdLoad(List<? extends NativeAdItem> adItems) {
        // A null or empty list is treated as a load failure.
        if (adItems == null || adItems.size() == 0) {
            InterstitialAdLoader.getAdListener(outer).onAdFailed("load ad is null ");
            return;
        }
        // Only the first item is used; the request asks for one.
        final NativeAdItem item = adItems.get(0);
        // 只处理插屏类型的原生广告
        if (item.getAdType() != 1) {
            // Any other type fails through the internal listener, so the queue fallback applies.
            InterstitialAdLoader.getAdListener(outer).onAdFailed("load ad type is not interstitial");
            return;
        }

        // These replace the platform chosen in offerAd, so showAd, the show report and onDestroy
        // all act on the native ad.
        InterstitialAdLoader.setCurrentAdData(outer, outer.convertToSubItem(item, sdkItem));
        // Built with the loader's nordaRiaCheckPermissions, not taken from the platforms list.
        InterstitialAdLoader.setCurrentAdPlatform(outer, new NordaRiaPlatform(outer.nordaRiaCheckPermissions));
        // Loaded with the internal listener, so present, ready and fail events get the loader's
        // timeout and fallback handling.
        InterstitialAdLoader.getCurrentAdPlatform(outer).loadInterstitialAd(InterstitialAdLoader.getContext(outer),
                InterstitialAdLoader.getCurrentAdData(outer),
                InterstitialAdLoader.getContainer(outer),
                InterstitialAdLoader.getAdListener(outer));

        // The impression is recorded against the container right after the load call, before
        // showAd runs.
        item.recordImpression(InterstitialAdLoader.getContainer(outer), null);

        // Of the item's events only clicks and the click callback are relayed; the rest are
        // ignored.
        item.setAdItemListener(new NativeAdListener() {
            @Override
            public void onAdPresent() {
            }

            @Override
            public void onAdClick() {
                // Goes through the internal listener, which posts InterstitialClickNotifier for
                // the caller.
                InterstitialAdLoader.getAdListener(outer).onAdClick();
            }

            @Override
            public void onAdFailed(String error) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoError(String error) {
            }

            @Override
            public void onVideoLoad() {
            }

            @Override
            public boolean onNordaRiaClickCallBack(String adName, Object itemsList) {
                return InterstitialAdLoader.getAdListener(outer).onNordaRiaClickCallBack(adName, itemsList);
            }

            @Override
            public void onADError(String errMsg){
            }
        });
    }

    @Override
    public void onAdLoadFail(final String error) {
        // The failure is passed on before it is logged.
        InterstitialAdLoader.getAdListener(outer).onAdFailed(error);
        Log.e("xxx", "load ad fail " + error);
    }
}
