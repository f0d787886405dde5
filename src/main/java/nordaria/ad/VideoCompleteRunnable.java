/*
 * Tells the reward video ad's listener that the video has completed, when run; adListener must be
 * a RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class VideoCompleteRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public VideoCompleteRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onVideoComplete();
    }
}
