/*
 * Handles the native ad config response. Failure or a null item list posts a failure runnable with
 * the message. Otherwise the result is stored, loading starts and an empty list is reported.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class NativeAdRequestListener implements AdRequest.OnGetAdListener {
    public final NativeAdLoader owner;

    public NativeAdRequestListener(NativeAdLoader nativeAdLoader) {
        this.owner = nativeAdLoader;
    }

    @Override
    public void onGetAd(boolean isSuccess, String msg, RequestResult requestResult) {
        if (!isSuccess || requestResult.itemsList == null) {
            this.owner.runOnMainThread(new ConfigFailRunnable(this, msg));
        } else {
            this.owner.requestResult = requestResult;
            this.owner.startLoad();
            NativeAdLoader.onItemsReady(this.owner);
        }
        // Runs on both paths, so the load timeout cannot fire after the config has answered.
        this.owner.timeoutHandler.removeMessages(0);
    }
}
