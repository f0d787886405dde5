/*
 * Builds a banner ad request from an AdSetting and offers each queued candidate to an ordered list
 * of platforms until one accepts it and draws it into the container. The constructor checks
 * canLoad and the network, registers the platforms through init, and then sends the request to a
 * BannerResponseListener. SDK items are shown directly, shown as templates, or, for creative type
 * 4, loaded asynchronously through loadSdkAd and BannerNativeAdListener, with waitingNativeLoad
 * set while that runs. The inner bannerListener receives every platform event and passes it to
 * notifier tasks run on the main thread. On failure it drains the rest of the queue through the
 * container while the load has not timed out.
 */
package nordaria.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.AdListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;
import com.dalneno.adSdk.request.RequestResult;

import nordaria.config.AdConfig;
import nordaria.platform.DefaultAdAdapter;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.NoOpInteractionAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

import java.util.Iterator;

/**
 * 横幅广告。
 */
public class BannerAdController extends BaseAdManager {
    public Context context;
    public ViewGroup adContainer;
    public BaseAdAgent adPlatform;
    public Object currentAd = null;  // 当前展示的广告素材
    public boolean bannerShown = false;
    /**
     * 等待 native ad 异步加载完成
     */
    public boolean waitingNativeLoad = false;
    /**
     * Built from the AdSetting paddings as the constructor's last step, so it is null until then;
     * it is passed to every show call.
     */
    public Rect adPadding = null;

    /**
     * Receives message 0 500 ms after a banner is presented; onDestroy removes any pending one.
     */
    public Handler refreshHandler = new BannerPollHandler(BannerAdController.this);

    /**
     * Platforms and BannerNativeAdListener report every banner event here, so queue draining and
     * main-thread dispatch happen in one place.
     */
    public BannerAdListener bannerListener = new BannerAdListener() {
        @Override
        public void onAdPresent() {
            runOnMainThread(new BannerPresentNotifier(BannerAdController.this));

            // The delayed message is scheduled only while waitingNativeLoad is false; once a type
            // 4 item has set it, presents no longer schedule the poll.
            if (!isWaitingNativeLoad(BannerAdController.this)) {
                // Removing first leaves at most one pending message 0 when presents repeat.
                refreshHandler.removeMessages(0);
                refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 500);
            }
        }

        @Override
        public void onAdFailed(String error) {
            // 未超时且队列中还有广告时交给容器线程处理
            if (getAdContainer(BannerAdController.this) != null && !timedOut && adQueue.size() != 0) {
                // Posting defers the next offer to the container's message queue instead of
                // recursing inside the callback; for example, offerAd calls onAdFailed
                // synchronously for an unsupported creative type.
                getAdContainer(BannerAdController.this).post(new BannerQueueDrainer(BannerAdController.this));

            } else
            {
                // No container, a timeout, or an empty queue means no further candidate is tried,
                // so the error itself is reported.
                runOnMainThread(new BannerFailNotifier(BannerAdController.this, error));
            }
        }

        @Override
        public void onAdClick() {
            // 切换到主线程
            runOnMainThread(new BannerClickNotifier(BannerAdController.this));
        }

        @Override
        public void onAdClosed() {
            // Close is forwarded only when the caller registered a BannerAdListener; other
            // listener types get no close event.
            if (adListener instanceof BannerAdListener) {
                runOnMainThread(new BannerClosedNotifier(BannerAdController.this));
            }
        }

        @Override
        public boolean onNordaRiaClickCallBack(String msg, Object obj) {
            // Returns false when the caller's listener is not a BannerAdListener.
            return adListener instanceof BannerAdListener && ((BannerAdListener) adListener).onNordaRiaClickCallBack(msg, obj);
        }
    };

    /**
     * 创建横幅广告实例。
     * @param param 广告关键参数
     * @param listener 广告事件监听器
     */
    public BannerAdController(AdSetting param, AdListener listener) {
        super();
        context = param.getContext();
        // If either check fails, the container, listener and platforms stay unset and no request
        // is sent; checkNetwork has already reported the failure.
        if (canLoad(context, listener)) {
            if (checkNetwork(context, listener)) {
                waitingNativeLoad = false;
                adContainer = param.getAdContainer();
                adListener = listener;
                nordaRiaCheckPermissions = param.nordaRiaCheckPermissions;

                // Registers the platforms before the request is sent, so offerAd has a list to
                // search when the response arrives.
                init(context);

                // The RequestManager singleton is initialised before any AdRequest is built.
                RequestManager.getInstance().init(context);
                AdRequest request = new AdRequest();
                int w = param.getAdAcceptedSizeWidth();
                int h = param.getAdAcceptedSizeHeight();
                if (w == 0 || h == 0) {
                    adContainer.getWidth();
                    adContainer.getHeight();
                }
                // A zero in either dimension replaces both values, so width 320 with height 0
                // becomes 600 by 300.
                if (w == 0 || h == 0) {
                    w = 600;
                    h = 300;
                }
                // The response is handled by a BannerResponseListener bound to this controller.
                request.requestAd(context, new BannerResponseListener(this), 1, 1, param.getAdId(), w, h);
                adPadding = new Rect(param.getPaddingLeft(), param.paddingTop, param.getPaddingRight(), param.getPaddingBottom());
            }
        }
    }

    /**
     * These static accessors and setters give the package's helper classes access to controller
     * state; each setter returns the value it stores.
     */
    public static ViewGroup getAdContainer(BannerAdController controller) {
        return controller.adContainer;
    }

    public static Object getCurrentAd(BannerAdController controller) {
        return controller.currentAd;
    }

    public static BaseAdAgent getAdPlatform(BannerAdController controller) {
        return controller.adPlatform;
    }

    public static boolean isBannerShown(BannerAdController controller) {
        return controller.bannerShown;
    }

    public static boolean isWaitingNativeLoad(BannerAdController controller) {
        return controller.waitingNativeLoad;
    }

    public static BannerAdListener getBannerListener(BannerAdController controller) {
        return controller.bannerListener;
    }

    public static Context getContext(BannerAdController controller) {
        return controller.context;
    }

    public static Rect getAdPadding(BannerAdController controller) {
        return controller.adPadding;
    }

    public static Object setCurrentAd(BannerAdController controller, Object currentAd) {
        controller.currentAd = currentAd;
        return currentAd;
    }

    public static BaseAdAgent setAdPlatform(BannerAdController controller, BaseAdAgent adPlatform) {
        controller.adPlatform = adPlatform;
        return adPlatform;
    }

    public static boolean setBannerShown(BannerAdController controller, boolean bannerShown) {
        controller.bannerShown = bannerShown;
        return bannerShown;
    }

    /**
     * Registration order is priority: offerAd picks the first platform that accepts an item. The
     * alternate platform is added only if either flag is set. The platform list is appended to
     * here and never cleared.
     */
    public final void init(Context context) {
        // Resets the timeout bookkeeping; requestResult is cleared, so a new response must be set
        // before loadAds can run.
        startTime = System.currentTimeMillis();
        timedOut = false;
        requestResult = null;

        platforms.add(new NordaRiaPlatform(nordaRiaCheckPermissions));
        platforms.add(new DefaultAdAdapter());
        platforms.add(new PlaceholderAdAdapter());
        platforms.add(new NoOpAdPlatform());

        if (AdConfig.altPlatformEnabled || AdConfig.altPlatformFallbackEnabled) {
            platforms.add(new NoOpInteractionAdPlatform());
        }
        currentAd = null;
    }

    /**
     * Unlike the base startLoad, this never calls scheduleTimeout, so no timeout message is queued
     * from here.
     */
    @Override
    public void startLoad() {
        loadAds();
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        // False makes loadAds split Dalneno items into separate queue entries.
        return false;
    }

    public void onDestroy() {
        // Cancels any pending refresh poll and releases the platform last chosen by offerAd or the
        // type 1 native path.
        refreshHandler.removeMessages(0);
        if (adPlatform != null) {
            adPlatform.onDestroy();
        }
    }

    /**
     * 展示一个广告。
     * @param obj 广告素材
     * @return 是否有平台接受了该广告
     */
    @Override
    public boolean offerAd(Object obj) {
        if (platforms != null && platforms.size() > 0) {
            Iterator<BaseAdAgent> iterator = platforms.iterator();

            while (iterator.hasNext()) {
                BaseAdAgent agent = iterator.next();
                // The first platform that both recognises obj and passes checkPermission becomes
                // adPlatform, even if its show then fails.
                if (agent.isThisTypeAd(obj) && agent.checkPermission(context)) {
                    adPlatform = agent;

                    if (obj instanceof RequestResult.SdkAdItem) {
                        RequestResult.SdkAdItem sdkAdItem = (RequestResult.SdkAdItem) obj;
                        if (sdkAdItem.sdkCreativeType == 1) // 直接展示
                        {
                            agent.showBannerAd(context, obj, adContainer, bannerListener, adPadding);
                            currentAd = obj;
                        }
                        else if (sdkAdItem.sdkCreativeType == 3 || sdkAdItem.sdkCreativeType == 31) // 模板广告
                        {
                            agent.showBannerAdWithNativeExpress(context, obj, adContainer, bannerListener, adPadding);
                            currentAd = obj;
                        }
                        else if (sdkAdItem.sdkCreativeType == 4) // SDK广告
                        {
                            // Set before loading so that bannerListener skips the presentation
                            // poll while the native load is pending.
                            waitingNativeLoad = true;
                            loadSdkAd(sdkAdItem.adPid, sdkAdItem);
                        }
                        else
                        {
                            // The method still returns true, so loadAds stops polling; the rest of
                            // the queue is drained through bannerListener.onAdFailed.
                            bannerListener.onAdFailed("not supported sdkCreativeType: " + sdkAdItem.sdkCreativeType);
                        }
                    } else
                    {
                        agent.showBannerAd(context, obj, adContainer, bannerListener, adPadding);
                        currentAd = obj;
                    }

                    // True means a platform took the item, not that it is visible yet; type 4 is
                    // drawn later by BannerNativeAdListener.
                    return true;
                }
            }
        }

        return false;
    }

    public final void loadSdkAd(String adPid, RequestResult.SdkAdItem sdkAdItem)
    {
        // 加载 sdk 广告
        AdLoadParams adLoadParams = new AdLoadParams();
        // Loads through the adPlatform that offerAd chose just before this call. adCount 1
        // overrides the default of 2.
        adLoadParams.setSdkAd(true);
        adLoadParams.adPid = adPid;
        adLoadParams.adCount = 1;
        // adPlatform was set by offerAd just before this call, so it is non-null here.
        adPlatform.loadNativeAd(context, adLoadParams, sdkAdItem, new BannerNativeAdListener(BannerAdController.this, sdkAdItem));
    }
}
