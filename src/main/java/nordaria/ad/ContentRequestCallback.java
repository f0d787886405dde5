/*
 * Handles the content ad config reply: only a success with a non-null items list is stored on the
 * loader and goes on to startLoad, while any other reply queues a RequestFailRunnable, which
 * reports a fixed failure message.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class ContentRequestCallback implements AdRequest.OnGetAdListener {
    public final ContentAdLoader adLoader;

    public ContentRequestCallback(ContentAdLoader contentAdLoader) {
        this.adLoader = contentAdLoader;
    }

    @Override
    public void onGetAd(boolean success, String msg, RequestResult requestResult) {
        if (success && requestResult.itemsList != null) {
            adLoader.requestResult = requestResult;
            adLoader.startLoad();
        } else {
            adLoader.runOnMainThread(new RequestFailRunnable(this));
        }
    }
}
