/*
 * Receives the banner config response: on success with a non-null itemsList it stores the result
 * on the controller and starts loading at once, otherwise it posts a BannerConfigFailNotifier
 * carrying the error.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class BannerResponseListener implements AdRequest.OnGetAdListener {
    public final BannerAdController outer;

    public BannerResponseListener(BannerAdController outer) {
        this.outer = outer;
    }

    @Override
    public void onGetAd(boolean result, String error, RequestResult requestResult) {
        if (result && requestResult.itemsList != null) {
            outer.requestResult = requestResult;
            outer.startLoad();
        } else
            outer.runOnMainThread(new BannerConfigFailNotifier(this, error));
    }

}
