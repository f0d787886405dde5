/*
 * Reward video events covering playback, reward, clicks, and whether the video download succeeded.
 */
package com.dalneno.adSdk.adListener;

public interface RewardVideoAdListener extends BaseListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String error);

    void onAdPresent();

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);

    void onReward();

    void onVideoComplete();

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();
}
