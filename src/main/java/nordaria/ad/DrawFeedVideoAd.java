/*
 * Loads draw-feed video ads. requestAd stores the activity and sends one request for up to adCount
 * ads sized to the full screen, answered through LoadRequestCallback. offerAd gives a candidate ad
 * to the first registered platform that recognises it and passes its permission check, and that
 * platform loads it and reports through loadListener. A failure reaches the caller's listener at
 * most once through notifyFail. Since offerAd passes the stored activity, requestAd has to run
 * before any platform loads.
 */
package nordaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;

import nordaria.platform.KsAdPlatform;
import nordaria.platform.NoOpAdPlatform;

public class DrawFeedVideoAd extends BaseAdManager {
    public Context context;
    public Activity activity;
    public int adHeight, adWidth;
    public String adId;
    /**
     * The constructor overwrites this from the setting and caps it at 5, so a setting of 8 asks
     * for 5; values below 1 are not raised.
     */
    public int adCount = 1;

    public BaseAdAgent currentPlatform;
    /**
     * Listener passed to the chosen platform's loadDrawFeedVideoAd; the caller's own listener is
     * kept separately in userListener.
     */
    public DrawFeedVideoAdLoadListener loadListener = new DrawFeedLoadListener(this);
    public DrawFeedVideoAdLoadListener userListener;


    public DrawFeedVideoAd(AdSetting adSetting, DrawFeedVideoAdLoadListener listener) {
        this.userListener = listener;
        this.context = adSetting.context;
        this.adId = adSetting.adId;
        this.nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
        this.adCount = adSetting.adCount;
        if (adCount > 5) {
            adCount = 5;
        }
        // The ad size is always the full display in pixels; unlike RewardVideoAd, this class does
        // not read the setting's accepted size.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        adWidth = metrics.widthPixels;
        adHeight = metrics.heightPixels;
        init(adSetting.context);
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    @Override
    public void startLoad() {
        loadAds();
    }

    @Override
    public boolean offerAd(Object ad) {
        if (platforms != null && platforms.size() > 0) {
            for (BaseAdAgent platform : platforms) {
                // Platforms are tried in the order init added them, KsAdPlatform first and then
                // NoOpAdPlatform. The first one that recognises the ad and has permission wins;
                // false means none did.
                if (platform.isThisTypeAd(ad) && platform.checkPermission(context)) {
                    currentPlatform = platform;
                    // Uses the activity saved by requestAd, which is null if requestAd has not
                    // been called.
                    platform.loadDrawFeedVideoAd(activity, ad, adCount, loadListener);
                    return true;
                }
            }
        }
        return false;
    }

    public void requestAd(Activity activity) {
        this.activity = activity;
        RequestManager.getInstance().init(context);
        // The reply goes to a LoadRequestCallback that holds this manager.
        new AdRequest().requestAd(context, new LoadRequestCallback(this), 0, adCount, adId, adWidth, adHeight);
    }


    public final void init(Context context) {
        // Resets the base manager's timing, timeout flag and previous result before the platforms
        // are registered.
        startTime = System.currentTimeMillis();
        timedOut = false;
        requestResult = null;
        platforms.add(new KsAdPlatform());
        platforms.add(new NoOpAdPlatform());
    }

    /**
     * A reply with no usable item ends here. adListener is never set for this loader, so the base
     * notifyFail dropped it and the caller got no callback; it goes to the caller's onAdLoadFail,
     * once, as NativeAdLoader does for native.
     */
    @Override
    public void notifyFail(String msg) {
        // failNotified stays true afterwards, so later failures are dropped. With no userListener,
        // nothing is reported and the flag stays false.
        if (userListener != null && !failNotified) {
            failNotified = true;
            userListener.onAdLoadFail(msg);
        }
    }

    public static DrawFeedVideoAdLoadListener getUserListener(DrawFeedVideoAd manager) {
        return manager.userListener;
    }
}
