/*
 * Requests a splash ad from the Pangolin SDK and places its view into the caller's FrameLayout,
 * keeping no state of its own between calls. loadAd empties the container, asks for an image sized
 * 1080 by 1920 with 3000 as the final loadSplashAd argument, and maps the outcome to the
 * EGADListener. Errors, timeouts and a null ad become onError, and a loaded ad becomes onADLoad.
 * After loading, the ad's view is added to the container and an interaction listener reports
 * clicks, shows, skips and countdown ends. Download ads also get a download listener that only
 * logs.
 */
package com.zaltato.sdk.ad.pangolin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;

public class PangolinSplashAD {
    /**
     * expressContainer must be non-null on entry because removeAllViews is called on it at once,
     * before the null check inside onSplashAdLoad.
     */
    public static void loadAd(Context context, final FrameLayout expressContainer, String codeId, int width, int height, final EGADListener egadListener) {
        // Clears any earlier splash view before the request, so the container stays empty while
        // loading.
        expressContainer.removeAllViews();
        final TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        StringUtil.showLog("PangolinSplashAD-loadAd-codeId:"+ codeId + "-----egadListener:"+egadListener);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errCode, String message) {
                StringUtil.showLog("PangolinSplashAD-message:" + message);

                if (null!=egadListener){
                    // SDK errors pass their code and message through, and the container stays
                    // empty.
                    egadListener.onError(errCode, message);
                }
            }


            @Override
            public void onTimeout() {
                // A timeout ends the load with an error, so the caller can close the splash.
                StringUtil.showLog("PangolinSplashAD-onTimeout-开屏广告加载超时");
                if (null!=egadListener){
                    // A timeout uses code -1 like the null-ad case, so callers can tell the two
                    // apart only by the message.
                    egadListener.onError(-1, "timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                StringUtil.showLog("PangolinSplashAD-onsplashadload-开屏广告请求成功");
                // A null ad ends the load with an error.
                if (splashAd == null) {
                    if (null!=egadListener){
                        egadListener.onError(-1, "no ad");
                    }
                    return;
                }

                // onADLoad is sent before the view is attached and before the interaction listener
                // is set.
                if (null!=egadListener){
                    egadListener.onADLoad();
                }
                //获取SplashView
                View view = splashAd.getSplashView();
                // If the SDK returns no view, nothing is added, yet the caller has already
                // received onADLoad.
                if (view != null && expressContainer != null) {
                    // Cleared again so the container holds only this splash view.
                    expressContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    expressContainer.addView(view);
                }

                //设置SplashView的交互监听器
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StringUtil.showLog("PangolinSplashAD-onAdClicked-开屏广告点击");
                        if (null!=egadListener){
                            egadListener.onADClick();
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StringUtil.showLog("PangolinSplashAD-onAdShow-开屏广告展示");
                        if (null!=egadListener){
                            egadListener.onADShow();
                        }
                    }

                    // Skip and countdown end both report onADClose, so the caller gets the same
                    // close signal however the splash ends.
                    @Override
                    public void onAdSkip() {
                        StringUtil.showLog("PangolinSplashAD-onAdSkip-开屏广告跳过");
                        if (null!=egadListener){
                            egadListener.onADClose();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        StringUtil.showLog("PangolinSplashAD-onAdTimeOver-开屏广告倒计时结束");
                        if (null!=egadListener){
                            egadListener.onADClose();
                        }
                    }
                });
                //下载类广告（交互类型4）设置下载监听
                if (splashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    // Download callbacks only log and never reach the EGADListener.
                    splashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Held per listener instance, so each download splash ad logs
                        // "downloading" once, unlike the static flags in the other ad classes.
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                StringUtil.showLog("PangolinSplashAD-onDownloadActive-下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            StringUtil.showLog("PangolinSplashAD-onDownloadPaused-下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            StringUtil.showLog("PangolinSplashAD-onDownloadFailed-下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            StringUtil.showLog("PangolinSplashAD-onDownloadFinished-下载完成...totalBytes:"+totalBytes);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            StringUtil.showLog("PangolinSplashAD-onInstalled-安装完成...fileName:"+fileName +"-----appName:"+appName);
                        }
                    });
                }




            }
        }, 3000);
    }
}
