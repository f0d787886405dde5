package nordaria.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.ContentAllianceListener;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;

import nordaria.platform.KsAdPlatform;

public class ContentAdLoader extends BaseAdManager {
    public Context context;
    public String adId;
    public int adWidth;
    public int adHeight;
    public Object adObject;
    /**
     * Internal listener given to the platform. On failure it tries queued ad objects in order. Only
     * after a timeout, or when the queue is empty, does the caller hear the failure, on the main
     * thread.
     */
    public ContentAllianceListener listener = new ContentAllianceListener() {

        @Override
        public void onAdFailed(String message) {
            if (timedOut || adQueue.size() == 0) {
                runOnMainThread(new ContentAdFailRunnable(ContentAdLoader.this, message));
            } else {
                // Here offerAd always returns true, so each failure tries at most one queued
                // entry.
                while (adQueue.size() != 0) {
                    if (offerAd(adQueue.poll())) {
                        break;
                    }
                }
            }
        }

        @Override
        public void onGetContentFragment(Fragment fragment) {
            runOnMainThread(new ContentFragmentRunnable(ContentAdLoader.this, fragment));
        }
    };

    public KsAdPlatform platform;

    public ContentAdLoader(AdSetting adSetting, ContentAllianceListener listener) {
        context = adSetting.context;
        this.adListener = listener;
        adId = adSetting.adId;
        this.nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The full screen size in pixels is sent as the requested ad size.
        adWidth = outMetrics.widthPixels;
        adHeight = outMetrics.heightPixels;
        init(context);
    }

    /**
     * Resets the timing, the timeout flag and the result, and replaces any earlier platform with a
     * new one.
     */
    public final void init(Context context) {
        startTime = System.currentTimeMillis();
        timedOut = false;
        requestResult = null;
        platform = new KsAdPlatform();
    }

    /**
     * Loads the reply's ads, as the other loaders do. (It used to call loadAd, which sent the
     * request again on every success, endlessly, and never delivered the content.) No timeout is
     * scheduled: a delivered fragment would not cancel it.
     */
    @Override
    public void startLoad() {
        loadAds();
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    public void loadAd() {
        // Nothing is requested when canLoad or checkNetwork returns false.
        if (canLoad(context, adListener)
                && checkNetwork(context, adListener)) {
            RequestManager.getInstance().init(context);
            new AdRequest().requestAd(context, new ContentRequestCallback(this), 0, 1, adId, adWidth, adHeight);
        }
    }

    @Override
    public boolean offerAd(Object adObject) {
        this.adObject = adObject;
        if (platform != null) {
            platform.loadContentAlliance(context, adObject, listener);
        }
        return true;
    }
}
