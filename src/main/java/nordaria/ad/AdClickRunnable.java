/*
 * Forwards an ad click to the reward video ad's listener when run; adListener must be a
 * RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class AdClickRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public AdClickRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onAdClick();
    }
}
