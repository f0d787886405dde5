/*
 * Shows a splash ad inside the app's container. The constructor checks load conditions, arms the
 * timeout, inflates the layout and registers platforms. It then requests the config at once, or
 * defers the request through AdManager.mSplashAdCallBack until SDK init finishes.
 * SplashAdRequestListener stores the result and calls startLoad, and inherited loading feeds items
 * to offerAd, which hands the first accepted item to a platform with the remaining time. Platforms
 * report back through splashListener, which retries queued items on failure, starts the skip
 * countdown on present and posts events to the app listener.
 */
package nordaria.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;
import com.dalneno.felinksdk.R;
import nordaria.config.AdConfig;
import nordaria.platform.DefaultAdAdapter;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.NoOpInteractionAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

import java.util.Iterator;

public class SplashAdLoader extends BaseAdManager {
    public ViewGroup adContainer;
    public Context context;
    public BaseAdAgent currentPlatform;
    /**
     * Drives the skip label once the ad is shown; see CountdownHandler.
     */
    public Handler countdownHandler = new CountdownHandler(this);
    public boolean hideSplashCountdownView = false;
    /**
     * Replaces the inherited timeout when positive; 0 keeps the default.
     */
    public long fetchSplashAdDelay = 0;
    /**
     * Internal listener given to platforms. It relays events to the app listener and adds retry,
     * timeout and countdown handling.
     */
    public SplashAdListener splashListener = new SplashAdListener() {
        // Ensures the app is told of a dismissal only once, even when both the skip click and the
        // end of the countdown fire.
        private boolean hasActionAdDismissed = false;

        public void onAdClick() {
            SplashAdLoader.this.runOnMainThread(new SplashClickNotifier(SplashAdLoader.this));
        }

        public void onAdDismissed() {
            if (!this.hasActionAdDismissed) {
                this.hasActionAdDismissed = true;
                SplashAdLoader.this.runOnMainThread(new SplashDismissNotifier(SplashAdLoader.this));
            }
        }

        public void onAdFailed(String str) {
            // After a timeout, or with nothing queued, the failure goes to the app; otherwise the
            // next queued items are tried on the main looper.
            if (SplashAdLoader.this.timedOut || SplashAdLoader.this.adQueue.size() == 0) {
                SplashAdLoader.this.runOnMainThread(new SplashFailNotifier(SplashAdLoader.this, str));
            } else {
                new Handler(Looper.getMainLooper()).post(new SplashPendingDrainer(SplashAdLoader.this));
            }
        }

        public void onAdPresent() {
            // An ad that appears after the timeout is reported as a timeout failure instead of a
            // present event.
            if (SplashAdLoader.this.timedOut) {
                SplashAdLoader.this.runOnMainThread(new SplashTimeoutNotifier(SplashAdLoader.this));
                return;
            }
            // Cancels the timeout message so that a shown ad is not failed later.
            SplashAdLoader.this.timeoutHandler.removeMessages(0);
            // With hideSplashCountdownView the app dismisses the splash itself: no skip countdown.
            if (!SplashAdLoader.this.hideSplashCountdownView && SplashAdLoader.getPlatform(SplashAdLoader.this).isNeedShowSplashCountdownView()) {
                SplashAdLoader.showCountdown(SplashAdLoader.this);
            }
            // Reports the impression, using the show URLs of the item that offerAd stored.
            SplashAdLoader.getPlatform(SplashAdLoader.this).reportOnShow(SplashAdLoader.getContext(SplashAdLoader.this), SplashAdLoader.getPlatform(SplashAdLoader.this).getAdShowUrls(SplashAdLoader.getSplashAd(SplashAdLoader.this)));
            SplashAdLoader.this.runOnMainThread(new SplashPresentNotifier(SplashAdLoader.this));
        }

        public boolean onNordaRiaClickCallBack(String str, Object obj) {
            // The app listener decides on NordaRia clicks, and its answer is returned to the
            // platform.
            return ((SplashAdListener) SplashAdLoader.this.adListener).onNordaRiaClickCallBack(str, obj);
        }
    };
    /**
     * Item currently shown; onAdPresent uses it to look up impression URLs.
     */
    public Object splashAdObject;
    /**
     * Skip label from the inflated layout. startCountdown gives it text and a click handler and
     * makes it visible.
     */
    public TextView skipView;
    public ViewGroup splashContainer;

    public SplashAdLoader(AdSetting adSetting, SplashAdListener splashAdListener) {
        this.context = adSetting.context;
        // If either check fails, no timeout, layout or request is set up, and the listener is not
        // stored.
        if (canLoad(this.context, splashAdListener) && checkNetwork(this.context, splashAdListener)) {
            this.adContainer = adSetting.adContainer;
            this.adListener = splashAdListener;
            this.fetchSplashAdDelay = adSetting.fetchSplashAdDelay;
            this.nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
            this.hideSplashCountdownView = adSetting.hideSplashCountdownView;
            scheduleTimeout();
            init(this.context);
            // Before SDK init has finished, the request waits in an AdConfigCallback that
            // ConfigInitTask calls through onFinish after its init attempt.
            if (AdManager.hasInit) {
                requestSplashAd(adSetting);
            } else {
                AdManager.mSplashAdCallBack = new AdConfigCallback(this, adSetting);
            }
        }
    }

    public static void startSplashRequest(SplashAdLoader splashAdLoader, AdSetting adSetting) {
        splashAdLoader.requestSplashAd(adSetting);
    }

    public static void showCountdown(SplashAdLoader splashAdLoader) {
        splashAdLoader.startCountdown();
    }

    @Override
    public long getTimeout() {
        // Example: a delay of 3000 gives 3000; 0 or a negative value falls back to the inherited
        // timeout.
        if (this.fetchSplashAdDelay > 0) {
            return this.fetchSplashAdDelay;
        }
        return super.getTimeout();
    }

    /**
     * Resets timing and the result, inflates the splash layout into adContainer and registers the
     * platforms. Because the layout is attached, inflate returns adContainer itself.
     */
    public final void init(Context context) {
        this.startTime = System.currentTimeMillis();
        this.timedOut = false;
        this.requestResult = null;
        this.splashContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.splash_ad_layout, this.adContainer, true);
        this.skipView = (TextView) this.splashContainer.findViewById(R.id.skip_view);
        this.platforms.add(new NordaRiaPlatform(this.nordaRiaCheckPermissions));
        this.platforms.add(new DefaultAdAdapter());
        this.platforms.add(new PlaceholderAdAdapter());
        this.platforms.add(new NoOpAdPlatform());
        // The extra platform is added only when at least one of the two AdConfig flags is set.
        if (AdConfig.altPlatformEnabled || AdConfig.altPlatformAvailable) {
            this.platforms.add(new NoOpInteractionAdPlatform());
        }
    }

    @Override
    public void startLoad() {
        super.loadAds();
    }

    /**
     * Example: dt 5 shows "skip 5" now and queues 4 for one second later; dt 0 or below shows no
     * countdown. requestResult must already be set.
     */
    public final void startCountdown() {
        if (this.requestResult.dt > 0) {
            this.skipView.setText(this.context.getString(R.string.fl_splash_ad_skip) + " " + this.requestResult.dt);
            this.skipView.setOnClickListener(new SkipClickListener(this));
            this.skipView.setVisibility(View.VISIBLE);
            this.countdownHandler.sendMessageDelayed(this.countdownHandler.obtainMessage(0, new Integer(this.requestResult.dt - 1)), 1000);
        }
    }

    @Override
    public boolean offerAd(Object obj) {
        if (this.platforms != null && this.platforms.size() > 0) {
            Iterator<BaseAdAgent> it = this.platforms.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BaseAdAgent baseAdAgent = it.next();
                if (baseAdAgent.isThisTypeAd(obj) && baseAdAgent.checkPermission(this.context)) {
                    this.currentPlatform = baseAdAgent;
                    this.splashAdObject = obj;
                    // Example: with a 5000 ms timeout and 4200 ms elapsed, the platform gets 800
                    // ms. Once the timeout has passed, the item is refused with false.
                    long remainingTime = getTimeout() - (System.currentTimeMillis() - this.startTime);
                    if (remainingTime < 0) {
                        return false;
                    }
                    baseAdAgent.showSplashAd(this.context, obj, this.adContainer, this.splashContainer, this.skipView, this.splashListener, remainingTime);
                    return true;
                }
            }
        }
        return false;
    }

    public final void requestSplashAd(AdSetting adSetting) {
        // A container that has not been laid out yet reports 0, so the full display size is used
        // instead.
        int width = this.splashContainer.findViewById(R.id.sdk_splash_ad_contain).getWidth();
        int height = this.splashContainer.findViewById(R.id.sdk_splash_ad_contain).getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        RequestManager.getInstance().init(this.context);
        new AdRequest().requestAd(this.context, new SplashAdRequestListener(this), 0, 1, adSetting.adId, width, height);
    }

    public static BaseAdAgent getPlatform(SplashAdLoader splashAdLoader) {
        return splashAdLoader.currentPlatform;
    }

    public static Context getContext(SplashAdLoader splashAdLoader) {
        return splashAdLoader.context;
    }

    public static Object getSplashAd(SplashAdLoader splashAdLoader) {
        return splashAdLoader.splashAdObject;
    }

    public static SplashAdListener getSplashListener(SplashAdLoader splashAdLoader) {
        return splashAdLoader.splashListener;
    }

    public static TextView getSkipView(SplashAdLoader splashAdLoader) {
        return splashAdLoader.skipView;
    }

    public static Handler getCountdownHandler(SplashAdLoader splashAdLoader) {
        return splashAdLoader.countdownHandler;
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        // Returns false, whereas NativeAdLoader returns true.
        return false;
    }
}
