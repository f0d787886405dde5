/*
 * Holds the load state shared by ad managers: the caller's listener, the queue of candidate items,
 * the registered platforms, the response and the timeout flags. Once requestResult and the
 * platforms are set, startLoad schedules a timeout and calls loadAds, which flattens the response
 * into adQueue and polls it, handing each item to the subclass's offerAd until one is accepted.
 * Failures go through notifyFail, which reports at most once per manager. TimeoutHandler sets
 * timedOut and reports through the same path. Helpers cover network checks, main-thread dispatch
 * and copying a loaded native ad into a Dalneno sub-item.
 */
package nordaria.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dalneno.adSdk.adListener.BaseListener;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.request.RequestResult;

import nordaria.util.MainThreadPoster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 广告管理基类
 */
public abstract class BaseAdManager {
    public BaseListener adListener;
    public long startTime;
    public boolean timedOut = false;
    /**
     * Set by the first notifyFail and never reset here, so notifyFail reports at most one failure
     * per manager.
     */
    public boolean failNotified = false;
    /**
     * Filled by loadAds and drained by polling; subclasses can keep draining it after loadAds
     * returns.
     */
    public Queue<Object> adQueue = new LinkedList<Object>();
    public ArrayList<BaseAdAgent> platforms = new ArrayList<BaseAdAgent>();
    public RequestResult requestResult;
    // 是否让 Dalneno 广告平台做权限校验，默认开启
    public boolean nordaRiaCheckPermissions = true;

    /**
     * Receives message 0 after getTimeout milliseconds; loadAds removes it when the response has
     * no usable items.
     */
    public Handler timeoutHandler = new TimeoutHandler(BaseAdManager.this);

    public abstract boolean offerAd(Object obj);

    public abstract boolean keepDalnenoItemWhole();

    public void notifyFail(String error) {
        // A null listener or an earlier failure makes this a no-op.
        if (adListener != null && !failNotified) {
            failNotified = true;
            adListener.onAdFailed(error);
        }
    }

    /**
     * Always true here; a subclass can override it to refuse loading.
     */
    public boolean canLoad(Context context, BaseListener adListener) {
        return true;
    }

    public boolean checkNetwork(Context context, BaseListener adListener) {
        if (!isNetworkAvailable(context)) {
            // The failure goes straight to the given listener rather than through notifyFail, so
            // failNotified stays false.
            runOnMainThread(new NetworkErrorTask(this, adListener));
            return false;
        }
        else
        {
            return true;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs the task inline on the main thread; otherwise it is handed to MainThreadPoster.
        if (isMainThread()) {
            runnable.run();
        } else {
            MainThreadPoster.post(runnable);
        }
    }

    public long getTimeout() {
        if (requestResult != null) {
            long lt = requestResult.lt;
            // Values outside 0 to 10000 ms are clamped to 10000, so lt 15000 or -1 becomes 10000
            // and lt 3000 stays 3000; without a response the timeout is 5000 ms.
            if (lt > 10000L || lt < 0L) {
                lt = 10000L;
            }

            return lt;
        } else {
            return 5000L;
        }
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void startLoad() {
        scheduleTimeout();
        loadAds();
    }

    /**
     * requestResult must be set before this is called. The queue is rebuilt from scratch: SDK
     * items stay whole, Dalneno items with null ads are dropped, and items of any other type are
     * skipped.
     */
    public void loadAds() {
        Iterator<RequestResult.AdItem> it;

        adQueue.clear();
        it = requestResult.itemsList.iterator();
        while (it.hasNext()) {
            RequestResult.AdItem item = it.next();
            if (item instanceof RequestResult.SdkAdItem) {
                adQueue.add(item);
            } else {
                if (item instanceof RequestResult.NordaRiaItem && ((RequestResult.NordaRiaItem) item).ads != null) {
                    // A false result turns each sub-item into its own queue entry, so an item with
                    // 3 sub-items yields 3 entries.
                    if (keepDalnenoItemWhole()) {
                        adQueue.add(item);

                    } else {
                        ArrayList<RequestResult.NordaRiaItem.NordaRiaSubItem> list = ((RequestResult.NordaRiaItem) item).ads;
                        Iterator<RequestResult.NordaRiaItem.NordaRiaSubItem> subIt = list.iterator();
                        while (subIt.hasNext()) {
                            RequestResult.NordaRiaItem.NordaRiaSubItem sub = subIt.next();
                            adQueue.add(sub);
                        }
                    }
                }
            }
        }

        if (adQueue.size() != 0) {
            boolean hasAd = false;
            // Offered items are removed; after an accept, the remaining items stay queued for
            // later draining.
            while (adQueue.size() != 0) {
                Object adItem = adQueue.poll();
                if (offerAd(adItem)) {
                    hasAd = true;
                    break;
                }
            }
            // This is reached only when every queued item was rejected.
            if (!hasAd) {
                notifyFail("No Ads loaded or permission check failed.");
            }
        } else {
            notifyFail("no ad in config");
            // An empty response cancels the pending timeout; a non-empty response leaves it
            // running.
            timeoutHandler.removeMessages(0);
        }
    }


    public void scheduleTimeout() {
        long timeout = getTimeout();
        timeoutHandler.sendEmptyMessageDelayed(0, timeout);
    }

    public boolean isNetworkAvailable(Context context) {
        // A missing service, a null or unavailable network, or an exception from the query all
        // count as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            try {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isAvailable()) {
                    return true;
                }
            } catch (Exception e) {
            }

            return false;
        }
    }


    /**
     * 把 SDK 原生广告复制成 Dalneno 广告子项
     *
     * @param nativeAdItem 已加载的原生广告
     * @param sdkAdItem 提供上报地址的 SDK 广告项
     * @return 复制得到的广告子项
     */
    public RequestResult.NordaRiaItem.NordaRiaSubItem convertToSubItem(NativeAdItem nativeAdItem, RequestResult.SdkAdItem sdkAdItem) {
        // The copy holds one screenshot built from the native image and shares the SDK item's
        // tracking URL lists by reference.
        RequestResult.NordaRiaItem.NordaRiaSubItem adItem = new RequestResult.NordaRiaItem.NordaRiaSubItem();
        adItem.isCopyFormSdkItem = true;
        adItem.screenshots = new ArrayList<RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot>();
        RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot screenshot = new RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot();
        screenshot.src = nativeAdItem.getImageUrl();
        screenshot.height = nativeAdItem.getImageHeight();
        screenshot.width = nativeAdItem.getImageWidth();
        adItem.screenshots.add(screenshot);
        adItem.imptrackUrls = sdkAdItem.imptrackUrls;
        adItem.ctrackUrls = sdkAdItem.ctrackUrls;
        adItem.dsuccesstrackUrls = sdkAdItem.dsuccesstrackUrls;
        adItem.dfailtrackUrls = sdkAdItem.dfailtrackUrls;
        // getAdPlatformLogo must return non-null here.
        adItem.adPlatformIcon = nativeAdItem.getAdPlatformLogo().adPlatformLogo;
        return adItem;
    }
}
