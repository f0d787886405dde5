package com.zaltato.sdk.ad.fengling;

import android.app.Activity;
import android.content.Context;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.NordaRia;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;

/**
 * nordaRia is static and shared, so each load replaces the previous instance. showRewardVideoAd
 * always shows the most recently loaded one.
 */
public class FenglingRVAD {
    static private NordaRia nordaRia;
    static public void loadRewardVideoAd(Context context, String codeId, EGADListener egadListener) {
        StringUtil.showLog("FenglingRVAD-loadAd-codeId:" + codeId);

        // A new NordaRia is created before the SDK answers, so a show call made in between targets
        // an ad that has not loaded yet.
        nordaRia = new NordaRia();
        AdSetting.Builder builder = new AdSetting.Builder(codeId);
        builder.setContext(context);
        AdSetting adSetting = new AdSetting(builder);
        // The SDK present event reaches the caller as onADLoad, and video completion reaches it as
        // onADShow. Download events are only logged.
        nordaRia.loadRewardVideoAd(adSetting, new RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                StringUtil.showLog("FenglingRVAD-onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringUtil.showLog("FenglingRVAD-onVideoDownloadFailed");
            }

            @Override
            public void onReward() {
                StringUtil.showLog("FenglingRVAD-onReward");
                if(egadListener != null)
                    egadListener.onReward();
            }

            @Override
            public void onAdDismissed() {
                StringUtil.showLog("FenglingRVAD-onAdDismissed");
                if(egadListener != null)
                    egadListener.onADClose();
            }

            @Override
            public void onVideoComplete() {
                StringUtil.showLog("FenglingRVAD-onVideoComplete");
                if(egadListener != null)
                    egadListener.onADShow();
            }

            @Override
            public void onAdPresent() {
                StringUtil.showLog("FenglingRVAD-onAdPresent");
                if(egadListener != null)
                    egadListener.onADLoad();
            }

            @Override
            public void onAdClick() {
                StringUtil.showLog("FenglingRVAD-onAdClick");
                if(egadListener != null)
                    egadListener.onADClick();
            }

            @Override
            public boolean onNordaRiaClickCallBack(String adName, Object itemsList) {
                StringUtil.showLog("FenglingRVAD-onNordaRiaClickCallBack-s:" + adName);

                return false;
            }

            @Override
            public void onAdFailed(String error) {
                StringUtil.showLog("FenglingRVAD-onAdFailed-s:" + error);
                // The SDK gives only a message here, so every failure reaches the caller with the
                // fixed code 400000000.
                if(egadListener != null)
                    egadListener.onError(400000000, error);
            }
        });
    }

    /**
     * Does nothing until a load has been started. nordaRia is not cleared after showing, so a
     * second call uses the same instance again.
     */
    static public void showRewardVideoAd(Activity activity) {
        StringUtil.showLog("FenglingRVAD-showRewardVideoAd-nordaRia:" + nordaRia);
        if(nordaRia != null)
            nordaRia.showRewardVideoAd(activity);
    }
}
