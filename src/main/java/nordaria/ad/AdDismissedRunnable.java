/*
 * Tells the reward video ad's listener that the ad was dismissed, when run; adListener must be a
 * RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class AdDismissedRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public AdDismissedRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onAdDismissed();
    }
}
