/*
 * Hands the stored failure message to the reward video ad's listener when run, with no cast, so
 * any listener type adListener declares works.
 */
package nordaria.ad;

public class AdFailRunnable implements Runnable {

    public final RewardVideoAd rewardVideoAd;

    public final String message;

    public AdFailRunnable(RewardVideoAd rewardVideoAd, String message) {
        this.rewardVideoAd = rewardVideoAd;
        this.message = message;
    }

    @Override
    public void run() {
        rewardVideoAd.adListener
                .onAdFailed(message);
    }
}
