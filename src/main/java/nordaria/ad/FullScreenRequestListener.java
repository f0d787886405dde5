/*
 * Receives the full-screen ad config response. On failure or a null item list it posts
 * ConfigFailNotifier; otherwise it stores the result on the loader and starts loading.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class FullScreenRequestListener implements AdRequest.OnGetAdListener {
    public final FullScreenVideoLoader owner;

    public FullScreenRequestListener(FullScreenVideoLoader fullScreenVideoLoader) {
        this.owner = fullScreenVideoLoader;
    }

    @Override
    public void onGetAd(boolean isSucc, String msg, RequestResult result) {
        // A reported success with no item list also counts as failure, so startLoad is not reached
        // from here with a null itemsList.
        if (!isSucc || result.itemsList == null) {
            this.owner.runOnMainThread(new ConfigFailNotifier(this));
        } else {
            this.owner.requestResult = result;
            this.owner.startLoad();
        }
    }
}
