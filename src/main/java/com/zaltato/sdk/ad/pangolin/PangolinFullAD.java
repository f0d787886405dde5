/*
 * Loads a vertical full-screen video ad and shows it once it is cached. The load callback stores
 * the ad in the static mttFullVideoAd and wires its interaction listener. onFullScreenVideoCached
 * sets mIsLoaded and reports onADLoad. showINVAD shows the ad only when both are set, then drops
 * the reference so each loaded ad is shown at most once; otherwise it shows a toast asking the
 * user to load the ad first. onDestroy only drops the stored reference.
 */
package com.zaltato.sdk.ad.pangolin;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.zaltato.sdk.util.UiUtil;

public class PangolinFullAD {
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * False between receiving the ad and its video being cached; showINVAD needs it true.
     */
    private static boolean mIsLoaded = false;

    static public void loadAd(Context context, String codeId, int width, int height, EGADListener egadListener) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        StringUtil.showLog("PangolinFullAD-loadAd-codeId:" + codeId + "-----egadListener:" + egadListener);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // The ad object arrives first and the cached video comes later, through a separate
        // callback.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                StringUtil.showLog("PangolinFullAD-loadAd-onError-Callback --> onError: " + code + ", " + message);
                if(egadListener != null)
                    egadListener.onError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                // Reset so that a new ad cannot be shown before its own video is cached, even if
                // the previous ad had been cached.
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        StringUtil.showLog("PangolinFullAD-loadAd- FullVideoAd show");
                        if(egadListener != null)
                            egadListener.onADShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringUtil.showLog("PangolinFullAD-loadAd-FullVideoAd bar click");
                        if(egadListener != null)
                            egadListener.onADClick();
                    }

                    @Override
                    public void onAdClose() {
                        StringUtil.showLog("PangolinFullAD-loadAd-FullVideoAd close");
                        if(egadListener != null)
                            egadListener.onADClose();
                    }

                    // Completion and skip are only logged and never reach the listener.
                    @Override
                    public void onVideoComplete() {
                        StringUtil.showLog("PangolinFullAD-loadAd-FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringUtil.showLog("PangolinFullAD-loadAd- FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                mIsLoaded = true;
                // onADLoad is reported on caching, not on arrival, so the listener hears of the ad
                // only once showINVAD can really show it.
                if(egadListener != null)
                    egadListener.onADLoad();
            }
        });
    }

    public static void showINVAD(Activity activity){
        if (mttFullVideoAd != null && mIsLoaded) {
            // Shown in the GAME_GIFT_BONUS scene with a null scene name.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // After this, the next call shows the toast until a new load caches another ad;
            // mIsLoaded stays true but the null check blocks the show.
            mttFullVideoAd = null;
        } else {
            UiUtil.showToast(activity, "请先加载广告");
        }
    }

    static public void onDestroy(){
        if(mttFullVideoAd != null){
            // The ad object gets no destroy call; its reference is dropped and mIsLoaded is left
            // unchanged.
            mttFullVideoAd = null;
        }
    }
}
