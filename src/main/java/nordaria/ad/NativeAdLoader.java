/*
 * Loads native ads. loadNativeAds clamps the count and stores the app listener, then either
 * requests the ad config or, when a result is already held, loads from it again. Inherited loading
 * feeds config items to offerAd, which gives each one to the first registered platform that claims
 * it and passes its permission check, with NativeAdLoadListener as the callback. That listener
 * retries queued items on failure and posts results to the app listener.
 */
package nordaria.ad;

import android.content.Context;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;
import nordaria.platform.AdState;
import nordaria.platform.DefaultAdAdapter;
import nordaria.platform.KsAdPlatform;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

import java.util.Iterator;

public class NativeAdLoader extends BaseAdManager {
    /**
     * Shared state given to every DefaultAdAdapter that loads. It is created on first use and
     * reset by loadNativeAds when the previous call had refreshAd set.
     */
    public AdState adCounter;
    /**
     * Requested ad count. Unless adCountNotLimit is set, loadNativeAds keeps it within 0 to 5.
     */
    public int adCount = 2;
    /**
     * Copied from settings; when true, loadNativeAds passes any count through unchanged, including
     * negatives.
     */
    public boolean adCountNotLimit = false;
    /**
     * App listener set by loadNativeAds. notifyFail does nothing while it is null.
     */
    public OnNativeAdLoadListener adLoadListener;
    public String adPid;
    public Context context;
    /**
     * Platform that accepted the most recently offered item.
     */
    public BaseAdAgent currentPlatform;
    /**
     * Internal listener passed to every platform load. It is created in init.
     */
    public OnNativeAdLoadListener defaultAdListener;
    /**
     * Item most recently handed to a platform.
     */
    public Object pendingAd;
    /**
     * Sent to the platform as the sdk-ad flag. When it is true at the next loadNativeAds, the
     * counter is reset.
     */
    public boolean refreshAd = true;
    /**
     * One parameter object reused for every platform call. offerAd refills its pid, flag and count
     * before each call.
     */
    public AdLoadParams requestParams;

    @Override
    public boolean keepDalnenoItemWhole() {
        return true;
    }

    /**
     * Settings are copied before init because init builds the NordaRia platform from
     * nordaRiaCheckPermissions.
     */
    public NativeAdLoader(AdSetting adSetting) {
        this.context = adSetting.context;
        this.adPid = adSetting.adId;
        this.adCountNotLimit = adSetting.adCountNotLimit;
        this.nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
        this.requestParams = new AdLoadParams();
        init(this.context);
        RequestManager.getInstance().init(this.context);
    }

    /**
     * Registration order matters: offerAd uses the first platform that accepts the item and passes
     * its permission check.
     */
    public final void init(Context context) {
        this.startTime = System.currentTimeMillis();
        this.timedOut = false;
        this.requestResult = null;
        this.platforms.add(new NordaRiaPlatform(this.nordaRiaCheckPermissions));
        this.platforms.add(new DefaultAdAdapter());
        this.platforms.add(new PlaceholderAdAdapter());
        this.platforms.add(new NoOpAdPlatform());
        this.platforms.add(new KsAdPlatform());
        this.defaultAdListener = new NativeAdLoadListener(this);
    }

    @Override
    public void notifyFail(String msg) {
        // Reports at most one failure per failNotified flag, and none while no app listener is
        // set. The flag is set before the callback, so a call made from inside the callback does
        // nothing.
        if (this.adLoadListener != null && !this.failNotified) {
            this.failNotified = true;
            this.adLoadListener.onAdLoadFail(msg);
        }
    }

    public final void reportEmptyItems() {
        // Posts the empty-config failure only for an empty, non-null item list; a null list is
        // skipped. requestResult must already be set.
        if (this.requestResult.itemsList != null && this.requestResult.itemsList.size() == 0) {
            runOnMainThread(new EmptyConfigNotifier(this));
        }
    }

    /**
     * adCount is clamped as the field says: for example, -1 becomes 2 and 9 becomes 5.
     */
    public void loadNativeAds(boolean refresh, int adCount, OnNativeAdLoadListener onNativeAdLoadListener) {
        // Uses the previous call's refresh flag, so the reset happens before refreshAd takes the
        // new value.
        if (this.refreshAd && this.adCounter != null) {
            this.adCounter.reset();
        }
        this.refreshAd = refresh;
        if (!this.adCountNotLimit) {
            // Example: -1 becomes 2 and 9 becomes 5, while 0 to 5 are kept.
            if (adCount < 0) {
                adCount = 2;
            } else if (adCount > 5) {
                adCount = 5;
            }
        }
        this.adCount = adCount;
        // Without a listener, the call only records the refresh flag and the count; nothing loads.
        if (onNativeAdLoadListener != null) {
            this.adLoadListener = onNativeAdLoadListener;
            // The first call fetches the config. Later calls reuse the stored result, reload from
            // it, re-check for an empty list and cancel the timeout message.
            if (this.requestResult == null) {
                new AdRequest().requestAd(this.context, new NativeAdRequestListener(this), 2, adCount, this.adPid, 0, 0);
            } else {
                startLoad();
                reportEmptyItems();
                this.timeoutHandler.removeMessages(0);
            }
        }
    }

    @Override
    public boolean offerAd(Object obj) {
        // Returns false when no platform both recognises the item and passes its permission check;
        // the drainer then moves on to the next queued item. On a match it records the platform,
        // attaches the counter, fills requestParams, starts the load and keeps the item as
        // pendingAd.
        if (this.platforms != null && this.platforms.size() > 0) {
            Iterator<BaseAdAgent> it = this.platforms.iterator();
            BaseAdAgent baseAdAgent;
            do {
                if (!it.hasNext()) {
                    return false;
                }
                baseAdAgent = it.next();
            } while (!baseAdAgent.isThisTypeAd(obj) || !baseAdAgent.checkPermission(this.context));
            this.currentPlatform = baseAdAgent;
            attachCounter(baseAdAgent);
            this.requestParams.adPid = this.adPid;
            this.requestParams.setSdkAd(this.refreshAd);
            this.requestParams.adCount = this.adCount;
            baseAdAgent.loadNativeAd(this.context, this.requestParams, obj, this.defaultAdListener);
            this.pendingAd = obj;
            return true;
        }
        return false;
    }

    public final void attachCounter(BaseAdAgent baseAdAgent) {
        // Only DefaultAdAdapter instances get the counter, and they all share the single AdState
        // this loader holds.
        if (baseAdAgent instanceof DefaultAdAdapter) {
            if (this.adCounter == null) {
                this.adCounter = new AdState();
            }
            ((DefaultAdAdapter) baseAdAgent).setState(this.adCounter);
        }
    }

    /**
     * Static bridge used by NativeAdRequestListener after a fresh config arrives, so that an empty
     * item list gets reported.
     */
    public static void onItemsReady(NativeAdLoader nativeAdLoader) {
        nativeAdLoader.reportEmptyItems();
    }

    /**
     * Static accessor that the notifier runnables use to reach the app listener.
     */
    public static OnNativeAdLoadListener getAdLoadListener(NativeAdLoader nativeAdLoader) {
        return nativeAdLoader.adLoadListener;
    }
}
