/*
 * Wraps the caller's preload listener: every onShow goes to the caller first, and only state 0
 * then sends the current platform's show URLs for the reward ad's ad object through reportOnShow
 * and logs the report.
 */
package nordaria.ad;

import android.util.Log;

import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;

public class PreloadRewardShowListener implements PreloadRewardVideoAdListener {

    public final RewardVideoAd rewardVideoAd;
    public final PreloadRewardVideoAdListener listener;

    public PreloadRewardShowListener(RewardVideoAd rewardVideoAd, PreloadRewardVideoAdListener listener) {
        this.rewardVideoAd = rewardVideoAd;
        this.listener = listener;
    }

    @Override
    public void onShow(int state, String message) {
        listener.onShow(state, message);
        // Any other state reaches only the caller and sends no exposure report.
        if (state == 0) {
            RewardVideoAd.getCurrentPlatform(rewardVideoAd).reportOnShow(
                    RewardVideoAd.getContext(rewardVideoAd),
                    RewardVideoAd.getCurrentPlatform(rewardVideoAd).getAdShowUrls(RewardVideoAd.getAdObject(rewardVideoAd)));
            Log.e("xxxx", "reportOnShow rewardVideo ad ");
        }
    }
}
