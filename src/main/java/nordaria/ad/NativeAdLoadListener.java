/*
 * Internal listener that a platform calls after trying one native ad item. A success is posted on
 * to the app listener. A failure first tries the remaining queued items on the main looper, and it
 * reaches the app only after a timeout or when the queue is empty.
 */
package nordaria.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adPlatform.NativeAdItem;

import java.util.List;

public class NativeAdLoadListener implements OnNativeAdLoadListener {
    public final NativeAdLoader owner;

    public NativeAdLoadListener(NativeAdLoader nativeAdLoader) {
        this.owner = nativeAdLoader;
    }

    @Override
    public void onAdLoad(List<? extends NativeAdItem> list) {
        this.owner.runOnMainThread(new NativeAdLoadedNotifier(this, list));
    }

    @Override
    public void onAdLoadFail(String str) {
        // Logs each item failure, including those that are then retried from the queue.
        Log.e("xxx", "onAdLoadFail " + str);
        if (!this.owner.timedOut && this.owner.adQueue.size() != 0) {
            new Handler(Looper.getMainLooper()).post(new PendingAdDrainer(this));
        } else {
            this.owner.runOnMainThread(new NativeAdLoadFailNotifier(this, str));
        }
    }
}
