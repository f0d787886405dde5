/*
 * Loads and shows one reward video ad. loadAd checks that loading is allowed and that the network
 * is up, then requests a single ad sized to the setting or the screen, answered through
 * RewardRequestCallback. offerAd gives each candidate to the first platform, in init order, that
 * recognises it and passes its permission check. That platform reports back through
 * rewardVideoListener, which tries queued ads on failure and posts each event to the caller on the
 * main thread through small runnables. showAd, showPreloadAd and the lifecycle methods act on the
 * chosen platform, and do nothing before one is chosen.
 */
package nordaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;

import nordaria.platform.DefaultAdAdapter;
import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

public class RewardVideoAd extends BaseAdManager {
    public Context context;
    public int adHeight, adWidth;
    public String adId;

    public BaseAdAgent currentPlatform;
    /**
     * The ad given to the current platform; showAd uses it to get the show-tracking URLs.
     */
    public Object adObject;
    /**
     * Set when the platform reports onAdPresent, and read through isPresented.
     */
    public boolean presented;


    public RewardVideoAd(AdSetting adSetting, RewardVideoAdListener listener) {
        this.adListener = listener;
        this.context = adSetting.context;
        this.adId = adSetting.adId;
        this.nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
        int w = adSetting.adAcceptedSizeWidth, h = adSetting.adAcceptedSizeHeight;
        // If either accepted dimension is 0, the display size replaces both; a 640x0 setting
        // therefore asks for screen width by screen height.
        if (h == 0 || w == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        adWidth = w;
        adHeight = h;
        init(adSetting.context);
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    @Override
    public boolean offerAd(Object ad) {
        // The first platform, in init order, that recognises the ad type and has permission
        // becomes currentPlatform. Both it and the ad are recorded before loading starts.
        if (platforms != null && platforms.size() > 0) {
            for (BaseAdAgent platform : platforms) {
                if (platform.isThisTypeAd(ad) && platform.checkPermission(context)) {
                    currentPlatform = platform;
                    adObject = ad;
                    platform.loadRewardVideoAd(context, ad, rewardVideoListener);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * failNotified makes sure the caller hears of a failure at most once per manager, and the
     * notice is posted to the main thread.
     */
    public final void reportFailure(String message) {
        if (failNotified) {
            return;
        }
        failNotified = true;
        runOnMainThread(new AdFailRunnable(this, message));
    }


    public RewardVideoAdListener rewardVideoListener = new RewardVideoAdListener() {
        @Override
        public void onAdClick() {
            runOnMainThread(new AdClickRunnable(RewardVideoAd.this));
        }

        @Override
        public void onAdDismissed() {
            runOnMainThread(new AdDismissedRunnable(RewardVideoAd.this));
        }

        @Override
        public void onAdFailed(String fail) {
            // After a timeout, or when nothing is queued, the failure goes straight to the caller.
            if (timedOut || adQueue.size() == 0) {
                failAd(RewardVideoAd.this, fail);
            } else {
                // try the queued ads until one of them is accepted by a platform
                while (adQueue.size() != 0) {
                    // An ad that no platform accepts is dropped. If the queue runs out with no
                    // taker, the loop ends without calling failAd.
                    if (offerAd(adQueue.poll())) {
                        break;
                    }
                }
            }
        }

        @Override
        public void onAdPresent() {
            // presented is set even after a timeout; only clearing timeoutHandler and the caller's
            // present callback depend on timedOut.
            setPresentedFlag(RewardVideoAd.this, true);
            if (!timedOut) {
                // Clears pending what-0 messages on timeoutHandler before the present callback is
                // posted.
                timeoutHandler.removeMessages(0);
                runOnMainThread(new RewardPresentRunnable(RewardVideoAd.this));
            }
        }

        @Override
        public boolean onNordaRiaClickCallBack(String id, Object adObject) {
            // Unlike the other events, this one runs on the calling thread and returns the
            // caller's boolean answer directly.
            return ((RewardVideoAdListener) adListener).onNordaRiaClickCallBack(id, adObject);
        }

        @Override
        public void onReward() {
            runOnMainThread(new RewardRunnable(RewardVideoAd.this));
        }

        @Override
        public void onVideoComplete() {
            runOnMainThread(new VideoCompleteRunnable(RewardVideoAd.this));
        }

        @Override
        public void onVideoDownloadFailed() {
            runOnMainThread(new VideoDownloadFailRunnable(RewardVideoAd.this));
        }

        @Override
        public void onVideoDownloadSuccess() {
            runOnMainThread(new VideoDownloadSuccessRunnable(RewardVideoAd.this));
        }
    };

    public final void init(Context context) {
        startTime = System.currentTimeMillis();
        timedOut = false;
        requestResult = null;
        // offerAd takes the first match, so this order decides priority, with NordaRiaPlatform
        // checked first. It reads nordaRiaCheckPermissions, which the constructor assigns before
        // calling init.
        platforms.add(new NordaRiaPlatform(nordaRiaCheckPermissions));
        platforms.add(new DefaultAdAdapter());
        platforms.add(new PlaceholderAdAdapter());
        platforms.add(new NoOpAdPlatform());
        platforms.add(new KsAdPlatform());
        platforms.add(new JomobAdAdapter());
    }

    public void loadAd() {
        // Nothing is requested unless canLoad and checkNetwork both pass; each of them receives
        // adListener.
        if (canLoad(context, adListener) && checkNetwork(context, adListener)) {
            RequestManager.getInstance().init(context);
            // Asks for exactly one ad; the reply goes to a RewardRequestCallback that holds this
            // manager.
            new AdRequest().requestAd(context, new RewardRequestCallback(this), 0, 1, adId, adWidth, adHeight);
        }
    }

    public boolean isPresented() {
        return presented;
    }

    public void onDestroy() {
        if (currentPlatform != null) {
            currentPlatform.onDestroy();
        }
    }

    public void onPause() {
        if (currentPlatform != null) {
            currentPlatform.onPause();
        }
    }

    public void onResume() {
        if (currentPlatform != null) {
            currentPlatform.onResume();
        }
    }

    /**
     * Show tracking is reported right after the platform's show call, using the URLs the platform
     * derives from adObject.
     */
    public void showAd(Activity activity) {
        if (currentPlatform != null) {
            Log.e("xxx", "show rewardVideo ad " + currentPlatform.getClass().getName());
            currentPlatform.showRewardVideoAd(activity);
            currentPlatform.reportOnShow(context, currentPlatform.getAdShowUrls(adObject));
        }
    }

    public void showPreloadAd(Activity activity, PreloadRewardVideoAdListener listener) {
        if (currentPlatform != null) {
            // With a caller listener, the show goes through PreloadRewardShowListener and no show
            // report is sent here. Without one, the platform receives null and the show is
            // reported immediately.
            if (listener != null) {
                currentPlatform.showPreloadRewardVideoAd(activity, new PreloadRewardShowListener(this, listener));
            } else {
                currentPlatform.showPreloadRewardVideoAd(activity, listener);
                currentPlatform.reportOnShow(context, currentPlatform.getAdShowUrls(adObject));
            }
        }
    }

    public static void failAd(RewardVideoAd manager, String message) {
        manager.reportFailure(message);
    }

    /**
     * Stores the flag on the given manager and returns the same value.
     */
    public static boolean setPresentedFlag(RewardVideoAd manager, boolean presented) {
        manager.presented = presented;
        return presented;
    }

    public static Object getAdObject(RewardVideoAd manager) {
        return manager.adObject;
    }

    public static BaseAdAgent getCurrentPlatform(RewardVideoAd manager) {
        return manager.currentPlatform;
    }

    public void setPresented(boolean presented) {
        this.presented = presented;
    }

    public static Context getContext(RewardVideoAd manager) {
        return manager.context;
    }
}
