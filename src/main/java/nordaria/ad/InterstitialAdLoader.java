/*
 * Loads and shows an interstitial ad inside a container inflated once in init. loadAd checks
 * permission and network and sends a config request, whose listener stores the result and calls
 * startLoad. offerAd routes SDK items by creative type, and type 4 goes through a native-ad
 * request whose listener swaps in a new platform and ad data. interstitialListener relays adapter
 * events to the caller through runOnMainThread, turns a late present into a timeout failure, and
 * falls back to queued ads on failure.
 */
package nordaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;
import com.dalneno.adSdk.request.RequestResult;
import com.dalneno.felinksdk.R;

import java.util.Iterator;
import java.util.ArrayList;

import nordaria.platform.DefaultAdAdapter;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

public class InterstitialAdLoader extends BaseAdManager {
    public Context context;
    public Object currentAdData;
    public BaseAdAgent currentAdPlatform;
    public ViewGroup container;
    public String adId;
    public int acceptedWidth;
    public int acceptedHeight;
    /**
     * Set true by onAdPresent, even after a timeout, by onAdReady, and by setPresented.
     */
    public boolean presented;

    public InterstitialAdLoader(AdSetting adSetting, InterstitialAdListener adListener) {
        context = adSetting.context;
        this.adListener = adListener;
        adId = adSetting.adId;
        nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;

        int tmpWith = adSetting.adAcceptedSizeWidth;
        int tmpHeight = adSetting.adAcceptedSizeHeight;
        // Either being zero replaces both, so 640 by 0 becomes 320 by 280.
        if (tmpHeight == 0 || tmpWith == 0) {
            // 宽高有任何一个没有设置， 则使用默认宽高(320x280）
            tmpWith = 320;
            tmpHeight = 280;
        }
        acceptedWidth = tmpWith;
        acceptedHeight = tmpHeight;
        init(context);
    }

    /**
     * These static getters and setters let InterstitialNativeAdListener read and replace the
     * loader's state; getAdListener returns the internal interstitialListener, not the caller's
     * adListener, and each setter returns the value it stored.
     */
    public static InterstitialAdListener getAdListener(InterstitialAdLoader loader) {
        return loader.interstitialListener;
    }

    public static Object getCurrentAdData(InterstitialAdLoader loader) {
        return loader.currentAdData;
    }

    public static BaseAdAgent getCurrentAdPlatform(InterstitialAdLoader loader) {
        return loader.currentAdPlatform;
    }

    public static Context getContext(InterstitialAdLoader loader) {
        return loader.context;
    }

    public static ViewGroup getContainer(InterstitialAdLoader loader) {
        return loader.container;
    }

    public static Object setCurrentAdData(InterstitialAdLoader loader, Object adData) {
        loader.currentAdData = adData;
        return adData;
    }

    public static BaseAdAgent setCurrentAdPlatform(InterstitialAdLoader loader, BaseAdAgent adPlatform) {
        loader.currentAdPlatform = adPlatform;
        return adPlatform;
    }

    public final void init(Context context) {
        startTime = System.currentTimeMillis();
        timedOut = false;
        requestResult = null;
        // Inflated with a null root, so attachToRoot has no effect and the view is not attached
        // anywhere; the same container is passed to every load.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.interstitial_ad_layout, null, true);

        // This order is the order offerAd tries adapters, so NordaRiaPlatform gets the first
        // chance at every ad.
        platforms.add(new NordaRiaPlatform(nordaRiaCheckPermissions));
        platforms.add(new DefaultAdAdapter());
        platforms.add(new PlaceholderAdAdapter());
        platforms.add(new NoOpAdPlatform());
    }

    public void loadAd() {
        if (!canLoad(context, adListener))
            return;
        if (!checkNetwork(context, adListener)) {
            return;
        }
        RequestManager.getInstance().init(context);
        AdRequest adRequest = new AdRequest();
        // The response goes to InterstitialResponseListener, which stores the result and calls
        // startLoad, or reports a failure without the error text.
        adRequest.requestAd(context, new InterstitialResponseListener(this), 0, 1, adId, acceptedWidth, acceptedHeight);
    }

    @Override
    public boolean offerAd(final Object adData) {
        if (platforms == null || platforms.size() <= 0)
            return false;

        Iterator<BaseAdAgent> it = platforms.iterator();
        while (it.hasNext()) {
            BaseAdAgent adPlatform = it.next();
            if (adPlatform.isThisTypeAd(adData) && adPlatform.checkPermission(context)) {
                currentAdPlatform = adPlatform;

                if (adData instanceof RequestResult.SdkAdItem) {
                    RequestResult.SdkAdItem item = (RequestResult.SdkAdItem) adData;
                    // Types 2 and 3 load straight into the container; any other type except 4, say
                    // 5, is rejected through onAdFailed, which may offer the next queued ad before
                    // this call returns.
                    switch (item.sdkCreativeType) {
                        case 2:
                        case 3:
                            adPlatform.loadInterstitialAd(context, adData, container, interstitialListener);
                            currentAdData = adData;
                            break;
                        case 4:
                            // currentAdData is not set here. InterstitialNativeAdListener sets it once
                            // the native ad arrives, and it relies on currentAdPlatform being set
                            // above.
                            requestNativeAd(item.adPid, item);
                            break;
                        default:
                            interstitialListener.onAdFailed("not supported sdkCreativeType: " + item.sdkCreativeType);
                            break;
                    }
                } else {
                    adPlatform.loadInterstitialAd(context, adData, container, interstitialListener);
                    currentAdData = adData;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Shows through currentAdPlatform, then reports show URLs for currentAdData; for a type 4 item
     * the native listener has replaced both.
     */
    public void showAd(Activity activity) {
        // This does nothing until offerAd has picked a platform.
        if (currentAdPlatform != null) {
            Log.e("xxx", "show interstitial ad " + currentAdPlatform.getClass().getName());

            currentAdPlatform.showInterstitialAd(activity);
            ArrayList<String> showUrls = currentAdPlatform.getAdShowUrls(currentAdData);
            currentAdPlatform.reportOnShow(context, showUrls);
        }
    }

    public boolean isPresented() {
        return presented;
    }

    public void setPresented(boolean presented) {
        this.presented = presented;
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    public void onDestroy() {
        // Destroys only currentAdPlatform, and does nothing before offerAd has picked one.
        if (currentAdPlatform != null)
            currentAdPlatform.onDestroy();
    }

    /**
     * A field initializer, so it exists before the constructor calls init and offerAd can hand it
     * to platforms.
     */
    public InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onAdPresent() {
            presented = true;
            // A present that arrives after the timeout is reported to the caller as a "load ad
            // time out" failure instead; an on-time present first removes message 0 from
            // timeoutHandler.
            if (timedOut) {
                runOnMainThread(new InterstitialTimeoutNotifier(InterstitialAdLoader.this));
            } else {
                timeoutHandler.removeMessages(0);
                runOnMainThread(new InterstitialPresentNotifier(InterstitialAdLoader.this));
            }
        }

        @Override
        public void onAdReady() {
            // Ready also marks the ad presented, but leaves timeoutHandler untouched.
            presented = true;
            runOnMainThread(new InterstitialReadyNotifier(InterstitialAdLoader.this));
        }

        @Override
        public void onAdClick() {
            runOnMainThread(new InterstitialClickNotifier(InterstitialAdLoader.this));
        }

        @Override
        public boolean onNordaRiaClickCallBack(String adName, Object itemsList) {
            // Answered synchronously, since the platform needs the caller's boolean.
            return ((InterstitialAdListener) adListener).onNordaRiaClickCallBack(adName, itemsList);
        }

        @Override
        public void onAdDismissed() {
            runOnMainThread(new InterstitialDismissNotifier(InterstitialAdLoader.this));
        }

        @Override
        public void onAdFailed(final String error) {
            // Failures pass to the caller only after a timeout or when the queue is empty;
            // otherwise queued ads are offered inside this same callback until one is accepted,
            // and refused ones are discarded.
            if (timedOut || adQueue.size() == 0) {
                runOnMainThread(new InterstitialFailNotifier(InterstitialAdLoader.this, error));
                return;
            }

            while (adQueue.size() != 0) {
                Object adData = adQueue.poll();
                if (offerAd(adData))
                    break;
            }
        }
    };

    /**
     * Requests a native ad from currentAdPlatform, which offerAd must have set first. The result
     * is handled by InterstitialNativeAdListener.
     */
    public final void requestNativeAd(String adPid, RequestResult.SdkAdItem item) {
        // Asks for a single SDK ad with the item's adPid; the native listener only ever uses the
        // first item returned.
        AdLoadParams adLoadParams = new AdLoadParams();
        adLoadParams.setSdkAd(true);
        adLoadParams.adPid = adPid;
        adLoadParams.adCount = 1;

        currentAdPlatform.loadNativeAd(context, adLoadParams, item, new InterstitialNativeAdListener(this, item));
    }
}
