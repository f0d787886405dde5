package com.calbetor.sdk.core.mix.sdk.platform;

import com.calbetor.sdk.common.ads.AdError;

/**
 * How a platform's reward video reports to the waterfall; plf is the platform key.
 */
public interface RewardVideoCallback {
    void onVideoCached(String plf);

    void onAdShow(String plf);

    void onAdClick(String plf);

    void onAdClose();

    void onVideoComplete();

    void onReward(String rewardInfo);

    void onAdLoad(String plf);

    void onAdFailed(AdError error, String plf);
}
