/*
 * Loads, shows and releases one interaction (express) ad through the Pangolin SDK, keeping the
 * loaded ad in the static mTTAd that all three public methods share. loadAd requests a single ad
 * sized width by height, stores the first result, attaches interaction listeners (and download
 * listeners for download ads), then calls render. The caller learns the ad is ready only when
 * onRenderSuccess sends onADLoad. showINVAD then displays the stored ad on an Activity and
 * onDestroy releases it, so the order is load, wait for onADLoad, show, destroy. SDK events are
 * logged and forwarded to the optional EGADListener, each call guarded against a null listener.
 */
package com.zaltato.sdk.ad.pangolin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;

import java.util.List;

public class PangolinINVAD {
    /**
     * Shared by loadAd, showINVAD and onDestroy; each successful load overwrites it with the
     * newest ad.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Static and set nowhere but onDownloadActive, so the "downloading" log appears at most once
     * per process, across all ads.
     */
    private static boolean mHasShowDownloadActive = false;

    public static void loadAd(final Context context, String codeId, int width, int height, final EGADListener egadListener) {
        // A new TTAdNative is created per call from the shared manager; TTAdManagerHolder.get does
        // not initialize the SDK itself, so TTAdManagerHolder.init should run first.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        StringUtil.showLog("PangolinINVAD-loadAd-codeId:"+ codeId + "-----egadListener:"+egadListener);
        // setAdCount(1) asks for a single ad, which matches onNativeExpressAdLoad using only
        // ads.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // Results arrive later through this listener; loadAd returns before any ad is available.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StringUtil.showLog("PangolinINVAD-loadAd-onError-Callback --> onError: " + code + ", " + message);
                if (null!=egadListener){
                    // SDK load errors pass their code and message through unchanged, and mTTAd
                    // keeps whatever it held before.
                    egadListener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the load with an error to the listener.
                if (ads == null || ads.size() == 0) {
                    if (null!=egadListener){
                        egadListener.onError(-1, "no ad");
                    }
                    return;
                }
                // Only the first ad is kept.
                mTTAd = ads.get(0);
                // Listeners are bound before render so that this render's onRenderSuccess or
                // onRenderFail reaches the caller.
                bindAdListener(mTTAd,egadListener);
                // Readiness is not reported here but from onRenderSuccess, so the caller's
                // onADLoad means the ad has rendered.
                mTTAd.render();
            }
        });
    }


    /**
     * Maps dismiss, click, show and render results to EGADListener callbacks, then adds a download
     * listener that only logs when the ad is a download ad. The callbacks use the egadListener
     * passed in, not stored state.
     */
    private static void bindAdListener(TTNativeExpressAd ad, final EGADListener egadListener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                StringUtil.showLog("PangolinINVAD-onAdDismiss-广告关闭");
                if (null!=egadListener){
                    // A dismissed ad reports onADClose; mTTAd keeps the ad until onDestroy.
                    egadListener.onADClose();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                StringUtil.showLog("PangolinINVAD-onAdClicked-广告被点击");
                if (null!=egadListener){
                    egadListener.onADClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                StringUtil.showLog("PangolinINVAD-onAdShow-广告展示");
                if (null!=egadListener){
                    egadListener.onADShow();
                }

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure ends the load with an error; mTTAd still holds the unrendered
                // ad.
                StringUtil.showLog("PangolinINVAD-onRenderFail-msg:"+ msg + "------code:"+code);
                if (null!=egadListener){
                    egadListener.onError(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                StringUtil.showLog("PangolinINVAD-onRenderSuccess-渲染成功");
                if (null!=egadListener){
                    // This is the only place onADLoad is sent, so a caller waiting for it knows
                    // showINVAD has a rendered ad to display.
                    egadListener.onADLoad();
                }



            }
        });
        //只有下载类广告（交互类型4）才设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Download callbacks only log; none reach the EGADListener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                StringUtil.showLog("PangolinINVAD-onIdle-点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    StringUtil.showLog("PangolinINVAD-onDownloadActive-下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinINVAD-onDownloadPaused-下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinINVAD-onDownloadFailed-下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                StringUtil.showLog("PangolinINVAD-onInstalled-安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinINVAD-onInstalled-点击安装");
            }
        });
    }

    /**
     * Does nothing when no ad has loaded yet or after onDestroy. mTTAd is not cleared after
     * showing, unlike in PangolinRVAD.
     */
    public static void showINVAD(Activity activity){
        if (mTTAd != null) {
            mTTAd.showInteractionExpressAd(activity);
        }
    }
    /**
     * Releases only the most recently loaded ad and drops the reference, so a later show does
     * nothing until the next load.
     */
    public static void onDestroy() {

        if (mTTAd != null) {
            // destroy runs before the reference is dropped, so the SDK ad is released, not just
            // unreferenced.
            mTTAd.destroy();
            mTTAd = null;
        }

    }

}
