/*
 * Receives the interaction config response: on success with a non-null itemsList it stores the
 * result and calls the loader's startLoad in the same call; otherwise it posts an
 * InteractionConfigFailNotifier with the error message.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class InteractionResponseListener implements AdRequest.OnGetAdListener {
    public final InteractionAdLoader outer;

    public InteractionResponseListener(InteractionAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void onGetAd(boolean result, String errorMsg, RequestResult requestResult) {
        if (result && requestResult.itemsList != null) {
            outer.requestResult = requestResult;
            outer.startLoad();
        } else
            outer.runOnMainThread(new InteractionConfigFailNotifier(this, errorMsg));
    }
}
