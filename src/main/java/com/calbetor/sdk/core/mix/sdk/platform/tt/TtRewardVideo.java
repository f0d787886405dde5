/*
 * Loads a Pangolin reward video through the shared TT ad manager and forwards its events to a
 * RewardVideoCallback, passing "TT" where a platform is taken. loadAd first reports a request
 * event, then builds the request slot from the code id and the JmAdSlot's user id, custom data and
 * orientation. When the ad arrives, it is kept in rewardVideoAd and its interaction listener is
 * attached before onAdLoad is passed on. isLoaded turns true only when the video is cached.
 */
package com.calbetor.sdk.core.mix.sdk.platform.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.report.ReportInfo;
import com.calbetor.sdk.core.mix.sdk.platform.RewardVideoCallback;

/**
 * Pangolin (TT) reward video, its events passed to the waterfall as platform "TT". It reports its
 * own request event.
 */
public class TtRewardVideo {
    public TTRewardVideoAd rewardVideoAd;
    public boolean isLoaded;
    private final Context context;
    private final String codeId;
    private final JmAdSlot adSlot;
    private final RewardVideoCallback callback;

    public TtRewardVideo(Context context, String codeId, JmAdSlot adSlot, RewardVideoCallback callback, ReportInfo report) {
        this.context = context;
        this.codeId = codeId;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    /**
     * Each call starts a new request; clearing isLoaded keeps an earlier cached video from
     * counting for this load.
     */
    public void loadAd() {
        isLoaded = false;
        // Reported before the request goes out, so the request is counted even if the load then
        // fails.
        AdReporter.reportEvent(adSlot.slotId, 1, "TT");
        TTAdNative adNative = JMTTAdManagerHolder.get().createAdNative(context);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(adSlot.userId)
                .setMediaExtra(adSlot.customData)
                .setOrientation(adSlot.orientation)
                .build();
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onAdFailed(new AdError(code, message), "TT");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                // Attached before onAdLoad is forwarded, so the waterfall can show the ad from
                // inside that callback and still get its show, click and close events.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callback.onAdShow("TT");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Only the video bar click is forwarded as a click.
                        callback.onAdClick("TT");
                    }

                    @Override
                    public void onAdClose() {
                        callback.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        callback.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // An unverified reward is dropped; a verified one is passed as
                        // name:amount, e.g. a name of coins and an amount of 10 give "coins:10".
                        if (rewardVerify) {
                            callback.onReward(rewardName + ":" + rewardAmount);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                callback.onAdLoad("TT");
            }

            @Override
            public void onRewardVideoCached() {
                // The ad counts as ready only from here, not from onRewardVideoAdLoad.
                isLoaded = true;
                callback.onVideoCached("TT");
            }
        });
    }
}
