/*
 * Loads and shows rewarded video ads, one RewardVideoAD at a time in a static field. load replaces
 * that field with a new ad whose listener forwards load, show, reward, click, close and error
 * events to the given EGADListener, then starts the request. show plays the held ad only if it
 * exists, has not been shown and has not expired. Every refusal is only logged, and the listener
 * is not told.
 */
package com.zaltato.sdk.ad.qqad;

import android.content.Context;
import android.os.SystemClock;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class QQRVAD {
    private static RewardVideoAD rewardVideoAD;
    private static EGADListener egadListener;

    public static void load(final Context context, String posId, final EGADListener egadListener) {
        QQRVAD.egadListener = egadListener;
        StringUtil.showLog("QQRVAD-load-posId:" + posId);
        // Each load overwrites the field with a new ad; the callbacks report to the egadListener
        // parameter captured from this call.
        rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // rewardVideoAD is already assigned when this runs, since loadAD is called only
                // after the constructor returns; the log shows the expiry timestamp.
                StringUtil.showLog("QQRVAD-load-onADLoad" + ":" + rewardVideoAD.getExpireTimestamp());
                if (null != egadListener) {
                    egadListener.onADLoad();
                }
            }

            @Override
            public void onVideoCached() {
                StringUtil.showLog("QQRVAD-load-onVideoCached");
            }

            @Override
            public void onADShow() {
                StringUtil.showLog("QQRVAD-load-onADShow");
                if (null != egadListener) {
                    egadListener.onADShow();
                }
            }

            @Override
            public void onADExpose() {
                StringUtil.showLog("QQRVAD-load-onADExpose");
            }

            @Override
            public void onReward() {
                StringUtil.showLog("QQRVAD-load-onReward");
                if (null != egadListener) {
                    // Only onReward reaches the listener for the reward; onVideoComplete below
                    // only logs.
                    egadListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                StringUtil.showLog("QQRVAD-load-onADClick");
                if (null != egadListener) {
                    egadListener.onADClick();
                }
            }

            @Override
            public void onVideoComplete() {
                StringUtil.showLog("QQRVAD-load-onVideoComplete");

            }

            @Override
            public void onADClose() {
                StringUtil.showLog("QQRVAD-load-onADClose");
                if (null != egadListener) {
                    egadListener.onADClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                StringUtil.showLog("QQRVAD-load-onError-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                if (null != egadListener) {
                    egadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });

        rewardVideoAD.loadAD();
    }

    public static void show(Context context) {
        if (null != rewardVideoAD) {
            // hasShown stops a second display of the same ad; a new load is needed to show again.
            if (!rewardVideoAD.hasShown()) {
                StringUtil.showLog("QQRVAD-SystemClock.elapsedRealtime():" + SystemClock.elapsedRealtime());
                // 广告未过期才展示
                if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp()) {
                    rewardVideoAD.showAD();
                } else {
                    StringUtil.showLog("QQRVAD-show-outtime");
                }
            } else {
                StringUtil.showLog("QQRVAD-show-already show");
            }
        } else {
            StringUtil.showLog("QQRVAD-rewardVideoAD is null");
        }
    }

}
