/*
 * Loads and shows a full-screen video ad. loadAd checks load permission and network before it
 * sends a config request. offerAd walks the platform list in insertion order and hands the ad to
 * the first adapter that recognises it and passes its permission check, wiring it to
 * fullScreenListener. That listener relays the adapter's events to the caller's adListener through
 * runOnMainThread, and on failure moves on to queued ads. showAd acts only on the adapter and ad
 * data that offerAd stored.
 */
package nordaria.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestManager;

import java.util.Iterator;
import java.util.ArrayList;

import nordaria.platform.KsAdPlatform;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.PlaceholderAdAdapter;

public class FullScreenVideoLoader extends BaseAdManager  {
    public Context context;
    public Object currentAdData;
    public BaseAdAgent currentAdPlatform;
    public String adId;
    public int acceptedWidth;
    public int acceptedHeight;
    /**
     * Set true by fullScreenListener.onAdPresent even after a timeout, and writable through
     * setPresented; read back by isPresented.
     */
    public boolean presented;

    public FullScreenVideoLoader(AdSetting adSetting, FlFullScreenVideoAdListener adListener) {

        context = adSetting.context;
        this.adListener = adListener;
        adId = adSetting.adId;
        nordaRiaCheckPermissions = adSetting.nordaRiaCheckPermissions;

        int tmpWith = adSetting.adAcceptedSizeWidth;
        int tmpHeight = adSetting.adAcceptedSizeHeight;
        // Either size being zero replaces both: a setting of 720 by 0 ends up as the full display
        // width and height, discarding the 720.
        if (tmpHeight == 0 || tmpWith == 0) {
            // 宽高有任何一个没有设置， 则使用默认宽高(屏幕大小）
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            tmpWith = dm.widthPixels;
            tmpHeight = dm.heightPixels;
        }
        acceptedWidth = tmpWith;
        acceptedHeight = tmpHeight;
        // The order in which init adds adapters is the order in which offerAd tries them.
        init(context);
    }

    /**
     * Resets startTime, timedOut and requestResult, then appends three adapters to platforms; the
     * list is not cleared first, so another call would add a second set.
     */
    public final void init(Context context) {
        startTime = System.currentTimeMillis();
        timedOut = false;

        requestResult = null;
        platforms.add(new PlaceholderAdAdapter());
        platforms.add(new NoOpAdPlatform());
        platforms.add(new KsAdPlatform());
    }

    public void loadAd() {
        if (!canLoad(context, adListener))
            return;
        // Both guards receive adListener, and when either returns false loadAd returns without
        // sending a request.
        if (!checkNetwork(context, adListener)) {
            return;
        }
        RequestManager.getInstance().init(context);
        AdRequest adRequest = new AdRequest();
        // The config response goes to FullScreenRequestListener, which drives the actual ad load.
        adRequest.requestAd(context, new FullScreenRequestListener(this), 0, 1, adId, acceptedWidth, acceptedHeight);
    }

    public boolean isPresented() {
        return presented;
    }

    @Override
    public boolean keepDalnenoItemWhole() {
        return false;
    }

    @Override
    public boolean offerAd(Object adData) {
        if (platforms == null || platforms.size() <= 0)
            return false;

        Iterator<BaseAdAgent> it = platforms.iterator();
        while (it.hasNext()) {
            BaseAdAgent adPlatform = it.next();
            if (adPlatform.isThisTypeAd(adData) && adPlatform.checkPermission(context)) {
                // Both fields are set before the load call so that showAd and the show report use
                // this adapter and this ad.
                currentAdPlatform = adPlatform;
                currentAdData = adData;

                adPlatform.loadFullScreenVideoAd(context, currentAdData, fullScreenListener);
                return true;
            }
        }
        return false;
    }

    public void setPresented(boolean presented) {
        this.presented = presented;
    }



    /**
     * Shows through the adapter chosen by offerAd, then gets the show URLs for currentAdData from
     * the same adapter and reports them with the stored context, not the activity.
     */
    public void showAd(Activity activity) {
        // This does nothing until offerAd has picked a platform.
        if (currentAdPlatform != null) {
            Log.e("xxx", "show fullScreenVideo ad " + currentAdPlatform.getClass().getName());

            currentAdPlatform.showFullScreenVideoAd(activity);
            ArrayList<String> showUrls = currentAdPlatform.getAdShowUrls(currentAdData);
            currentAdPlatform.reportOnShow(context, showUrls);
        }
    }


    /**
     * Created by a field initializer, so it exists before the constructor body runs and offerAd
     * can pass it to adapters.
     */
    public FlFullScreenVideoAdListener fullScreenListener = new FlFullScreenVideoAdListener() {
        @Override
        public void onAdPresent() {
            presented = true;
            // After a timeout the caller is not told about the present; otherwise pending message
            // 0 is removed from timeoutHandler before the caller is told.
            if (!timedOut) {
                timeoutHandler.removeMessages(0);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FlFullScreenVideoAdListener) adListener).onAdPresent();
                    }
                });
            }
        }

        @Override
        public void onAdClick() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((FlFullScreenVideoAdListener) adListener).onAdClick();
                }
            });
        }

        @Override
        public boolean onNordaRiaClickCallBack(String adName, Object itemsList) {
            // Called directly, not posted, because the caller's boolean answer must be returned to
            // the adapter.
            return ((FlFullScreenVideoAdListener) adListener).onNordaRiaClickCallBack(adName, itemsList);
        }

        @Override
        public void onSkippedVideo() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((FlFullScreenVideoAdListener) adListener).onSkippedVideo();
                }
            });
        }

        @Override
        public void onVideoComplete() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((FlFullScreenVideoAdListener) adListener).onVideoComplete();
                }
            });
        }

        @Override
        public void onAdDismissed() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((FlFullScreenVideoAdListener) adListener).onAdDismissed();
                }
            });
        }

        @Override
        public void onAdFailed(final String error) {
            // The caller hears of the failure only when the load has timed out or no ads are
            // queued; otherwise the failure is absorbed and the next queued ads are tried.
            if (timedOut || adQueue.size() == 0) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onAdFailed(error);
                    }
                });
                return;
            }

            // Runs inside the adapter's callback, not posted; each refused ad is dropped, and if
            // every queued ad is refused the loop ends with an empty queue and nothing is sent to
            // adListener here.
            while (adQueue.size() != 0) {
                Object adData = adQueue.poll();
                if (offerAd(adData))
                    break;
            }
        }
    };
}
