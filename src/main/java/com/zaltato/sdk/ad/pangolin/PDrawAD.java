/*
 * Requests one Pangolin native express draw ad and puts its rendered view into the caller's
 * FrameLayout. loadAd first empties the container and destroys the previous ad through onDestroy,
 * then asks a fresh TTAdNative for the ad. For each returned ad it attaches video, interaction and
 * download listeners, stores it in the static mTTAd and calls render. onRenderSuccess swaps the
 * view into the container and reports onADLoad. The static mTTAd is the only state shared between
 * loads and onDestroy.
 */
package com.zaltato.sdk.ad.pangolin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;

import java.util.List;

/**
 * Loads native express draw ads into a caller-supplied container. Load, show, click and error
 * events reach egadListener, which may be null.
 */
public class PDrawAD {
    /**
     * Ad from the latest successful load, set before rendering starts; loadAd destroys it through
     * onDestroy at the start of the next load.
     */
    static private TTNativeExpressAd mTTAd;
    static public void loadAd(Context context, String codeId, int width, int height, FrameLayout mExpressContainer, EGADListener egadListener) {
        // The container is cleared and the old ad destroyed up front, so an old ad disappears even
        // if this load fails or returns no ads.
        mExpressContainer.removeAllViews();
        onDestroy();
        // A new TTAdNative comes from TTAdSdk.getAdManager() on every call, whereas the banner and
        // full-screen classes go through TTAdManagerHolder.get().
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        StringUtil.showLog("PDrawAD-loadAd-codeId:" + codeId + "-----egadListener:" + egadListener);

        // The slot asks for one ad, with the caller's width as the accepted width and 0 as the
        // accepted height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .build();

        // The callbacks below run after loadAd has returned and capture the container and listener
        // from this call.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                StringUtil.showLog("PDrawAD-onError-code:" + code + "----msg:" + msg);
                // Empties the container again so this slot shows nothing after a failed request;
                // the SDK's code and msg then go to the listener unchanged.
                mExpressContainer.removeAllViews();
                if (egadListener != null)
                    egadListener.onError(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the load with an error, nothing rendered and mTTAd
                // unchanged.
                if (ads == null || ads.size() == 0) {
                    // -1 with "no ad" is the local code for an empty answer, the same one
                    // PangolinBannerAD uses.
                    if (egadListener != null)
                        egadListener.onError(-1, "no ad");
                    return;
                }
                // Every returned ad is wired and rendered, even though one was requested; with two
                // ads, mTTAd ends as the second, and whichever renders last owns the container.
                for(TTNativeExpressAd ad:ads){

                    // Video playback events are only logged and never reach egadListener.
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            StringUtil.showLog("PDrawAD-onVideoLoad");
                        }

                        @Override
                        public void onVideoError(int i, int i1) {
                            StringUtil.showLog("PDrawAD-onVideoError-i:" + i + "---i1:" + i1);
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            StringUtil.showLog("PDrawAD-onVideoAdStartPlay");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            StringUtil.showLog("PDrawAD-onVideoAdPaused");
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            StringUtil.showLog("PDrawAD-onVideoAdContinuePlay");
                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {
                            StringUtil.showLog("PDrawAD-onProgressUpdate");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            StringUtil.showLog("PDrawAD-onVideoAdComplete");
                        }

                        @Override
                        public void onClickRetry() {
                            StringUtil.showLog("PDrawAD-onClickRetry");
                        }
                    });

                    // Maps SDK events to the listener: click to onADClick, show to onADShow,
                    // render failure to onError, render success to onADLoad.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            StringUtil.showLog("PDrawAD-onAdClicked-i:" + i);
                            if (egadListener != null)
                                egadListener.onADClick();
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            StringUtil.showLog("PDrawAD-onAdShow-i:" + i);
                            if (egadListener != null)
                                egadListener.onADShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            StringUtil.showLog("PDrawAD-onRenderFail-i:" + code + "----s:" + msg);
                            // The SDK passes (msg, code) but the listener takes (code, message),
                            // so the order is swapped here.
                            if (egadListener != null)
                                egadListener.onError(code, msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            StringUtil.showLog("PDrawAD-onRenderFail-v:" + v + "----v1:" + v1);
                            // Clearing first leaves only this ad's view in the container, and
                            // onADLoad fires only after the view is attached.
                            mExpressContainer.removeAllViews();
                            mExpressContainer.addView(view);
                            if (egadListener != null)
                                egadListener.onADLoad();
                        }
                    });
                    // Stored before render, so onDestroy can still destroy this ad if the next
                    // load starts before rendering ends.
                    mTTAd = ad;
                    // Download progress is only logged; no download state reaches egadListener.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            StringUtil.showLog("PDrawAD-onIdle-点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            StringUtil.showLog("PDrawAD-onDownloadActive-下载中，点击暂停");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            StringUtil.showLog("PDrawAD-onDownloadPaused-下载暂停，点击继续");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            StringUtil.showLog("PDrawAD-onDownloadFailed-下载失败，点击重新下载-totalBytes：" + totalBytes + "-----currBytes:" + currBytes + "------fileName:" + fileName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            StringUtil.showLog("PDrawAD-onInstalled-安装完成，点击图片打开");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            StringUtil.showLog("PDrawAD-onDownloadFinished-点击安装");
                        }
                    });
                    // Rendering is asynchronous and reports through the interaction listener,
                    // which is why every listener is set before this call.
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * Destroys the current ad if there is one. mTTAd is not set to null, so it keeps pointing at
     * the destroyed ad until a later load replaces it.
     */
    static public void onDestroy(){
        if (mTTAd != null) {

            mTTAd.destroy();
        }
    }
}
