/*
 * Callbacks the app supplies for one reward video. onRewardVideoCached hands over the IRewardAd
 * whose showAd plays it, and onAdError carries failures.
 */
package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.proxy.IRewardAd;

public interface JmRewardVideoListener {
    void onAdError(AdError error);

    void onReward();

    void onRewardVideoAdLoad();

    void onRewardVideoCached(IRewardAd rewardAd);

    void onDisplayAd();

    void onVideoComplete();

    void onCloseAd();

    void onClickAd();
}
