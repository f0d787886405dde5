/*
 * Handles the splash config response. Failure or a null item list posts a failure runnable.
 * Otherwise the result is stored before startLoad, so startCountdown can later read its dt.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class SplashAdRequestListener implements AdRequest.OnGetAdListener {
    public final SplashAdLoader owner;

    public SplashAdRequestListener(SplashAdLoader splashAdLoader) {
        this.owner = splashAdLoader;
    }

    @Override
    public void onGetAd(boolean isSuccess, String msg, RequestResult requestResult) {
        if (!isSuccess || requestResult.itemsList == null) {
            this.owner.runOnMainThread(new ConfigFailRunnableSimple(this));
            return;
        }

        this.owner.requestResult = requestResult;

        this.owner.startLoad();
    }
}
