/*
 * Requests and shows an interaction ad in one pass: the constructor builds an internal listener,
 * registers a platform only when a config flag allows it, and sends the config request at once.
 * The response listener stores the result and calls startLoad, which defers to the base class.
 * offerAd then shows the ad straight away through the first matching platform, so there is no
 * separate show step.
 */
package nordaria.ad;

import android.content.Context;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.InteractionAdListener;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;

import java.util.Iterator;

import nordaria.config.AdConfig;
import nordaria.platform.NoOpInteractionAdPlatform;
import nordaria.util.MainThreadPoster;

public class InteractionAdLoader extends BaseAdManager {
    public Context context;
    public String adId;
    public BaseAdAgent currentAdPlatform;
    public InteractionAdListener interactionListener;

    public InteractionAdLoader(AdSetting adSetting, InteractionAdListener adListener) {
        // This internal listener is handed to platforms in offerAd. Clicks are dropped here, and
        // onNordaRiaClickCallBack always returns false.
        interactionListener = new InteractionAdListener() {
            public void onAdPresent() {
                // Unlike a failure, a present is passed on whether or not the load has already
                // timed out.
                timeoutHandler.removeMessages(0);
                runOnMainThread(new InteractionPresentNotifier(InteractionAdLoader.this));
            }

            public void onAdFailed(final String error) {
                // Queued ads are tried only before a timeout and while some remain; the retry is
                // posted through MainThreadPoster instead of looping inside this callback.
                if (timedOut || adQueue.size() == 0) {
                    runOnMainThread(new InteractionFailNotifier(InteractionAdLoader.this, error));
                    return;
                }

                MainThreadPoster.post(new InteractionQueueDrainer(InteractionAdLoader.this));
            }

            public boolean onNordaRiaClickCallBack(String adName, Object itemsList) {
                return false;
            }

            public void onAdActivityClose(final String closeReason) {
                runOnMainThread(new InteractionCloseNotifier(InteractionAdLoader.this, closeReason));
            }

            public void onAdClick() {
            }
        };

        context = adSetting.context;
        this.adListener = adListener;
        adId = adSetting.adId;
        nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
        timedOut = false;

        // A platform is registered only when one of these flags is set. With both off, offerAd
        // always returns false.
        if (AdConfig.interactionEnabled || AdConfig.interactionTestEnabled)
            platforms.add(new NoOpInteractionAdPlatform());

        requestAdConfig(adSetting);
    }

    public final void requestAdConfig(AdSetting adSetting) {
        RequestManager.getInstance().init(context);
        AdRequest adRequest = new AdRequest();
        int adAcceptedSizeWidth = adSetting.getAdAcceptedSizeWidth();
        int adAcceptedSizeHeight = adSetting.getAdAcceptedSizeHeight();
        // If either size is zero both are replaced, so 720 by 0 becomes 1280 by 1920.
        if (adAcceptedSizeWidth == 0 || adAcceptedSizeHeight == 0) {
            adAcceptedSizeWidth = 1280;
            adAcceptedSizeHeight = 1920;
        }
        // InteractionResponseListener stores the result and calls startLoad, or reports the failure.
        adRequest.requestAd(context, new InteractionResponseListener(this), 1, 1, adSetting.getAdId(), adAcceptedSizeWidth, adAcceptedSizeHeight);
    }

    /**
     * Picks the first platform in list order that recognises the ad and passes its permission
     * check, records it, and shows the ad at once with interactionListener; false means none
     * accepted it.
     */
    @Override
    public boolean offerAd(Object obj) {
        if (platforms == null || platforms.size() <= 0)
            return false;

        Iterator<BaseAdAgent> it = platforms.iterator();
        while (it.hasNext()) {
            BaseAdAgent adPlatform = it.next();
            if (adPlatform.isThisTypeAd(obj) && adPlatform.checkPermission(context)) {
                currentAdPlatform = adPlatform;
                adPlatform.showInteractionAd(context, obj, interactionListener);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    /**
     * Delegates to the base class's loadAds, which the response listener reaches through
     * startLoad.
     */
    @Override
    public void startLoad() {
        super.loadAds();
    }
}
