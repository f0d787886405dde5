/*
 * Loads one Pangolin banner express ad and shows it in the caller's FrameLayout. loadAd empties
 * the container and requests the banner through TTAdManagerHolder. The first returned ad is stored
 * in the static mTTAd and given a 30-second slide interval. bindAdListener then wires the
 * interaction, dislike and, for download-type ads, download listeners before render runs. Render
 * success puts the view into the container, and choosing a dislike reason removes it again. mTTAd
 * and mHasShowDownloadActive are static and shared by every call.
 */
package com.zaltato.sdk.ad.pangolin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;

import java.util.List;

public class PangolinBannerAD {
    /**
     * Set to true on the first onDownloadActive and never reset in this class, so the
     * "downloading" log prints only once across all banners in the process.
     */
    static private boolean mHasShowDownloadActive;
    /**
     * Latest loaded banner; each successful load overwrites it.
     */
    static private TTNativeExpressAd mTTAd;
    static public void loadAd(Context context, FrameLayout mExpressContainer, String codeId, int width, int height, EGADListener egadListener) {
        // Emptied right away, so the old banner is gone while the new one loads.
        mExpressContainer.removeAllViews();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        StringUtil.showLog("PangolinBannerAD-loadAd-codeId:" + codeId + "-----egadListener:" + egadListener);

        // Unlike PDrawAD, the slot passes both the caller's width and height as the accepted size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StringUtil.showLog("PangolinBannerAD-loadAd-onError-Callback --> onError: " + code + ", " + message);
                if(egadListener != null){
                    egadListener.onError(code, message);
                    // This clearing sits inside the null check, so with no listener the container
                    // stays as it is, already emptied at the start of loadAd.
                    mExpressContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the load with an error to the listener.
                if (ads == null || ads.size() == 0) {
                    if(egadListener != null)
                        egadListener.onError(-1, "no ad");
                    return;
                }
                // Only the first ad is used, which matches the slot's request for one ad.
                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms, so the slide interval is 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render so that the render result reaches them.
                bindAdListener(context, mExpressContainer, mTTAd, egadListener);
                mTTAd.render();
            }
        });
    }

    /**
     * 设置广告的交互监听
     * @param context
     * @param ad
     */
    static private void bindAdListener(Context context, FrameLayout mExpressContainer, TTNativeExpressAd ad, EGADListener egadListener) {
        // Render success and failure, show and click are forwarded to egadListener; the rendered
        // view replaces whatever the container holds.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                StringUtil.showLog("PangolinBannerAD-onAdClicked-广告被点击");
                if(egadListener != null)
                    egadListener.onADClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                StringUtil.showLog("PangolinBannerAD-onAdShow-广告展示");
                if(egadListener != null)
                    egadListener.onADShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                StringUtil.showLog("PangolinBannerAD-onRenderFail-msg:" + msg + "------code:" + code);
                if(egadListener != null)
                    egadListener.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                StringUtil.showLog("PangolinBannerAD-onRenderSuccess-渲染成功");
                // The rendered view is placed in the container with or without a listener.
                if(egadListener != null){
                    // The listener is told before the view is added, so onADLoad runs while the
                    // old contents are still in the container.
                    egadListener.onADLoad();
                }
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(context, mExpressContainer, ad, false);
        // Ads that do not download an app leave here. Dislike is bound just above, so they still
        // get it; only the download listener is skipped.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                StringUtil.showLog("PangolinBannerAD-onIdle-点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag limits this log to the first active-download event.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    StringUtil.showLog("PangolinBannerAD-onDownloadActive-下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinBannerAD-onDownloadPaused-下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinBannerAD-onDownloadFailed-下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                StringUtil.showLog("PangolinBannerAD-onInstalled-安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                StringUtil.showLog("PangolinBannerAD-onInstalled-点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢
     * @param context 上下文
     * @param useFilterDialog true使用在信息流不喜欢对话框中携带的token|false仅仅执行点击dislike窗口
     */
    static private void bindDislike(Context context,  FrameLayout mExpressContainer, TTNativeExpressAd ad, boolean useFilterDialog) {
        // bindAdListener passes false, so from this class only the default dislike path below
        // runs.
        if (useFilterDialog) {
            //使用自定义dislike弹出样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words, the ad is returned without any dislike handling set.
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    StringUtil.showLog("PangolinBannerAD-onItemClick-filterWord:" + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认dislike弹出样式
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                StringUtil.showLog("PangolinBannerAD-onSelected-position:" + position + "----value:" + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                StringUtil.showLog("PangolinBannerAD-onCancel");
            }

            @Override
            public void onRefuse() {
                StringUtil.showLog("PangolinBannerAD-onRefuse");
            }
        });
    }
}
