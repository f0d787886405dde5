package com.calbetor.sdk.common.proxy;

import android.app.Activity;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.core.mix.sdk.RewardVideoAd;

/**
 * The app's handle on the SDK's ads. Reward video goes through the RewardVideoAd waterfall.
 */
public class JMAD {
    private RewardVideoAd rewardVideoAd;

    public void loadRewardVideo(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener) {
        rewardVideoAd = RewardVideoAd.getInstance(activity, adSlot, listener);
        rewardVideoAd.loadAd();
    }

    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
        }
    }

    /**
     * Stops callbacks to this handle's listener.
     */
    public void destroyRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.rewardListener = null;
            rewardVideoAd = null;
        }
    }
}
