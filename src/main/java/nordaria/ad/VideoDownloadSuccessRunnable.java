/*
 * Tells the reward video ad's listener that the video download has succeeded, when run; adListener
 * must be a RewardVideoAdListener or the cast throws.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.RewardVideoAdListener;

public class VideoDownloadSuccessRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public VideoDownloadSuccessRunnable(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) rewardVideoAd.adListener)
                .onVideoDownloadSuccess();
    }
}
