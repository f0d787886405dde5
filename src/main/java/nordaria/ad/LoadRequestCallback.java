/*
 * Handles the draw-feed ad config reply: only a success with a non-null items list is stored on
 * the ad and goes on to startLoad, while any other reply queues a LoadFailRunnable with a fixed
 * failure message.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class LoadRequestCallback implements AdRequest.OnGetAdListener {

    public final DrawFeedVideoAd drawFeedVideoAd;

    public LoadRequestCallback(DrawFeedVideoAd drawFeedVideoAd) {
        this.drawFeedVideoAd = drawFeedVideoAd;
    }

    @Override
    public void onGetAd(boolean success, String msg, RequestResult requestResult) {
        if (success && requestResult.itemsList != null) {
            drawFeedVideoAd.requestResult = requestResult;
            drawFeedVideoAd.startLoad();
        } else {
            drawFeedVideoAd.runOnMainThread(new LoadFailRunnable(this));
        }
    }
}
