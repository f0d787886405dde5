/*
 * Tells the reward video ad's listener that the ad is being presented, when run; adListener must
 * be a RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class RewardPresentRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public RewardPresentRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onAdPresent();
    }
}
