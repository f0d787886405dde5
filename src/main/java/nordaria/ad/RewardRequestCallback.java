/*
 * Handles the reward video ad config reply: only a success with a non-null items list is stored on
 * the ad and goes on to startLoad, while any other reply goes to RewardVideoAd.failAd with a fixed
 * message.
 */
package nordaria.ad;

import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.RequestResult;

public class RewardRequestCallback implements AdRequest.OnGetAdListener {

    public final RewardVideoAd rewardVideoAd;

    public RewardRequestCallback(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void onGetAd(boolean success, String msg, RequestResult requestResult) {
        if (success && requestResult.itemsList != null) {
            rewardVideoAd.requestResult = requestResult;
            rewardVideoAd.startLoad();
        } else {
            RewardVideoAd.failAd(rewardVideoAd, "request ad config fail");
        }
    }
}
