/*
 * Relays platform results for a DrawFeedVideoAd: loaded items pass through runOnMainThread to the
 * user's listener via AdLoadRunnable. A failure reaches the user only after a timeout or once the
 * ad queue is empty; otherwise a DrainQueueRunnable tries the next queued ad objects.
 */
package nordaria.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adPlatform.item.DrawFeedVideoAdItem;

import java.util.List;

public class DrawFeedLoadListener implements DrawFeedVideoAdLoadListener {

    public final DrawFeedVideoAd drawFeedVideoAd;

    public DrawFeedLoadListener(DrawFeedVideoAd drawFeedVideoAd) {
        this.drawFeedVideoAd = drawFeedVideoAd;
    }

    @Override
    public void onAdLoad(List<? extends DrawFeedVideoAdItem> items) {
        drawFeedVideoAd.runOnMainThread(new AdLoadRunnable(this, items));
    }

    @Override
    public void onAdLoadFail(String message) {
        Log.e("xxx", "DrawFeedVideoAd onAdLoadFail " + message);
        if (drawFeedVideoAd.timedOut || drawFeedVideoAd.adQueue.size() == 0) {
            drawFeedVideoAd.runOnMainThread(new AdLoadFailRunnable(this, message));
        } else {
            // A new main-looper Handler runs the drain on the main thread rather than on the
            // thread that delivered the failure.
            new Handler(Looper.getMainLooper())
                    .post(new DrainQueueRunnable(this));
        }
    }
}
