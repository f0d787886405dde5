/*
 * Wraps a GDT reward video ad and forwards its listener events to one RewardVideoCallback, passing
 * "GDT" as the platform where the callback takes one. isLoaded turns true only when the video is
 * cached, and loadAd clears it first, so it reflects the most recent load.
 */
package com.calbetor.sdk.core.mix.sdk.platform.gdt;

import android.content.Context;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.report.ReportInfo;
import com.calbetor.sdk.core.mix.sdk.platform.RewardVideoCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/**
 * GDT reward video, its events passed to the waterfall as platform "GDT".
 */
public class GdtRewardVideo {
    public RewardVideoAD rewardVideoAD;
    public boolean isLoaded;
    private final RewardVideoCallback callback;

    public GdtRewardVideo(Context context, String posId, final RewardVideoCallback callback, ReportInfo report) {
        this.callback = callback;
        rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                callback.onAdLoad("GDT");
            }

            @Override
            public void onVideoCached() {
                // Caching, not onADLoad, marks the ad ready to show.
                isLoaded = true;
                callback.onVideoCached("GDT");
            }

            @Override
            public void onADShow() {
                callback.onAdShow("GDT");
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                // No reward details come with this event, so an empty string is passed as the
                // reward info.
                callback.onReward("");
            }

            @Override
            public void onADClick() {
                callback.onAdClick("GDT");
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onADClose() {
                callback.onAdClose();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                // GDT's own error type becomes the SDK's AdError with the same code and message.
                callback.onAdFailed(new AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
            }
        });
    }

    public void loadAd() {
        isLoaded = false;
        rewardVideoAD.loadAD();
    }
}
