/*
 * Tells the reward video ad's listener to grant the reward, when run; adListener must be a
 * RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class RewardRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public RewardRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onReward();
    }

}
