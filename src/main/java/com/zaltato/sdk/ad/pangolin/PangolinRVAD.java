/*
 * Loads and shows one rewarded video ad through the Pangolin SDK, keeping the ad and its readiness
 * in static fields shared by loadAd and showRVAD. loadAd builds an AdSlot with the reward name,
 * amount, user id, extra data and orientation, then requests the ad. onRewardVideoAdLoad stores
 * the ad and attaches interaction and download listeners, and onRewardVideoCached marks it ready
 * and reports onADLoad. showRVAD plays the ad only when both have happened, then drops it, so each
 * load supports one show. Show, click, close and verified-reward events reach the EGADListener;
 * completion, video errors, skips and download progress are only logged.
 */
package com.zaltato.sdk.ad.pangolin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;

public class PangolinRVAD {


    /**
     * Set in onRewardVideoAdLoad and cleared by showRVAD after playing.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    private static EGADListener egadListener;
    /**
     * Ready flag: cleared when a new ad object arrives and set when its video is cached; showRVAD
     * needs it true and a non-null ad.
     */
    private static boolean mIsLoaded = false;
    /**
     * Initialized true and never assigned in this class, so loadAd builds the express slot with a
     * 500 by 500 view size.
     */
    private static boolean mIsExpress = true;
    /**
     * Limits the "downloading" log in onDownloadActive to once, until onIdle resets it.
     */
    private static boolean mHasShowDownloadActive = false;
    public static void loadAd(Context context, String codeId, int orientation, String rewardName, int rewardAmount, String userId, String mediaExtra, final EGADListener egadListener){
        StringUtil.showLog("PangolinRVAD-loadAd-codeId:"+ codeId + "-----orientation:"+ orientation + "--rewardName:"+ rewardName + "-----rewardAmount:"+rewardAmount + "------userID:"+userId+ "---mediaExtra:"+mediaExtra
                        + "-----egadListener:"+egadListener);

        // Stores the listener in the static field; the callbacks below use the final parameter of
        // the same name, which shadows the field inside this method.
        PangolinRVAD.egadListener = egadListener;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A new TTAdNative is created per load; TTAdManagerHolder.get does not initialize the SDK,
        // so TTAdManagerHolder.init must have run beforehand.
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);

        AdSlot adSlot = null;
        // The express slot also passes an accepted view size; the other branch omits it and is
        // otherwise the same.
        if (mIsExpress) {
            //模板广告传入期望广告view的宽、高
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName(rewardName) //奖励的名称
                    .setRewardAmount(rewardAmount)  //奖励的数量
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(userId)//用户id
                    .setMediaExtra(mediaExtra) //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName(rewardName) //奖励的名称
                    .setRewardAmount(rewardAmount)  //奖励的数量
                    .setUserID(userId)//用户id
                    .setMediaExtra(mediaExtra) //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }
        // The SDK reports results through this listener after loadAd returns, and readiness is
        // split across its two success callbacks.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                StringUtil.showLog("PangolinRVAD-loadAd-onError-Callback --> onError: " + code + ", " + message);
                if (null!=egadListener){
                    // Load errors forward the SDK code and message unchanged; mIsLoaded and the
                    // stored ad are left as they were.
                    egadListener.onError(code, message);
                }
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                StringUtil.showLog("PangolinRVAD-loadAd-Callback --> onRewardVideoCached");
                // Readiness comes from caching, so onADLoad is sent only once the video has been
                // cached.
                mIsLoaded = true;
                if (null!=egadListener){
                    egadListener.onADLoad();
                }
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                StringUtil.showLog("PangolinRVAD-loadAd-Callback --> onRewardVideoAdLoad");
                // Resets readiness for the newly stored ad, so showRVAD waits for
                // onRewardVideoCached to set it again before playing.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                // Clicks on this bar arrive through onAdVideoBarClick and are reported as
                // onADClick.
                mttRewardVideoAd.setShowDownLoadBar(true);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd show");
                        if (null!=egadListener){
                            egadListener.onADShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd bar click");
                        if (null!=egadListener){
                            egadListener.onADClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd close");
                        if (null!=egadListener){
                            // The close reaches the caller whether or not a reward was verified.
                            egadListener.onADClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Completion grants nothing by itself; the reward comes only from
                        // onRewardVerify.
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd complete");

                    }

                    @Override
                    public void onVideoError() {
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode,String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" +
                                rewardAmount +
                                " name:" + rewardName;
                        StringUtil.showLog("PangolinRVAD-onRewardVerify-Callback --> " + logString);
                        // Only a verified reward calls onReward. The amount and name are only
                        // logged, and the error code and message are not used, so none of them
                        // reach the listener.
                        if (rewardVerify && null!=egadListener){
                            egadListener.onReward();
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skipped video is only logged; any reward still depends on
                        // onRewardVerify.
                        StringUtil.showLog("PangolinRVAD-Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download callbacks only log and never reach the EGADListener.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting here lets the "downloading" log appear again after a download
                        // returns to idle.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // This progress line goes straight to Log.d on every callback, unlike the
                        // StringUtil log below, which the flag limits.
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            StringUtil.showLog("PangolinRVAD-onDownloadActive -->下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        StringUtil.showLog("PangolinRVAD-onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        StringUtil.showLog("PangolinRVAD-onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        StringUtil.showLog("PangolinRVAD-onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        StringUtil.showLog("PangolinRVAD-onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }

        });

    }

    public static void showRVAD(Activity activity){
        // The ad must exist and its video must be cached; otherwise only a log line results.
        if (mttRewardVideoAd != null && mIsLoaded) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Clearing the reference makes each loaded ad playable once: mIsLoaded stays true, but
            // the null check blocks a second show until the next load stores a new ad.
            mttRewardVideoAd = null;
        } else {
            StringUtil.showLog("PangolinRVAD-showRVAD-notload");
        }
    }
}
