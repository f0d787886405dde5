/*
 * Adapts a reward-video ad network to BaseAdAgent: a static init starts the network's AdManager
 * once per process, and loadRewardVideoAd creates or reuses one JMAD, requests a slot and hands
 * callbacks to a JomobRewardListener, which reports back through the static helpers here.
 * showRewardVideoAd and onDestroy act on that same JMAD, so a load must come before a show, and
 * destroy drops the instance. Other formats are empty overrides, and preload requests get an
 * immediate onShow.
 */
package nordaria.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.request.RequestResult.SdkAdItem;
import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.proxy.JMAD;

import nordaria.ad.AdLoadParams;
import nordaria.ad.BaseAdAgent;

import java.util.ArrayList;

public class JomobAdAdapter extends BaseAdAgent {
    /**
     * Set only after AdManager init returns; shared by all adapter instances, and it is also
     * checkPermission's answer.
     */
    public static boolean hasInit = false;

    /**
     * Created lazily by the first reward load and kept across loads until onDestroy clears it.
     */
    public JMAD jmAd = null;

    // 供回调监听器调用的上报方法
    public static void reportRequestOk(JomobAdAdapter adapter, Context context, ArrayList list) {
        // These static helpers let the listener reach the instance report methods through the
        // adapter it was given; each passes its list straight through.
        adapter.reportOnRequestOk(context, list);
    }

    public static void reportVideoEnd(JomobAdAdapter adapter, Context context, ArrayList list) {
        adapter.reportOnVideoEnd(context, list);
    }

    public static void reportVideoStart(JomobAdAdapter adapter, Context context, ArrayList list) {
        adapter.reportOnVideoStart(context, list);
    }

    public static void reportVideoClosed(JomobAdAdapter adapter, Context context, ArrayList list) {
        adapter.reportOnVideoClosed(context, list);
    }

    public static void reportRequestErr(JomobAdAdapter adapter, Context context, ArrayList list, String errorCode) {
        adapter.reportOnRequestErr(context, list, errorCode);
    }

    public static void reportRequestFailTrack(JomobAdAdapter adapter, Context context, ArrayList list, String errorCode) {
        // Sends the same request-error report as reportRequestErr, with the same arguments.
        adapter.reportOnRequestErr(context, list, errorCode);
    }

    public static void init(Context context, String appId) {
        // Repeated calls return early, so the app id given first wins; a call whose AdManager init
        // throws leaves hasInit false, letting the next call retry.
        if (hasInit) return;

        AdManager.getInstance().init(context, appId, false, false);

        hasInit = true;
    }

    @Override
    public boolean checkPermission(Context context) {
        return hasInit;
    }

    @Override
    public ArrayList<String> getAdFillUrls(Object adItem) {
        return ((SdkAdItem)adItem).filtrackUrls;
    }

    @Override
    public ArrayList<String> getAdShowUrls(Object adItem) {
        return ((SdkAdItem)adItem).imptrackUrls;
    }

    @Override
    public boolean isNeedShowSplashCountdownView() {
        return false;
    }

    @Override
    public boolean isThisTypeAd(Object adItem) {
        if (adItem == null || !(adItem instanceof SdkAdItem)) return false;
        SdkAdItem sdkAdItem = (SdkAdItem) adItem;
        // Only the platform id decides the match; other SdkAdItem fields are not checked.
        return sdkAdItem.adPlatformId == 125;
    }

    @Override
    public void loadRewardVideoAd(Context context, Object adItem, RewardVideoAdListener adListener) {
        // A non-Activity context returns with no request, no tracking report and no listener
        // callback.
        if (!(context instanceof Activity)) {
            return;
        }

        // The cast assumes the caller already matched the item with isThisTypeAd; any other type
        // throws ClassCastException here.
        SdkAdItem sdkAdItem = (SdkAdItem) adItem;

        if (jmAd == null) {
            jmAd = JMADManager.getInstance().create();
        }

        JmAdSlot jmAdSlot = new JmAdSlot.Builder()
                .setSlotId(sdkAdItem.adPid) //广告位ID
                .setOrientation(1)
                .build();

        // Each load passes a new JomobRewardListener bound to this adapter, the caller's listener
        // and this item; the request report below is sent as soon as the load call is issued,
        // without waiting for its outcome.
        jmAd.loadRewardVideo((Activity) context, jmAdSlot, new JomobRewardListener(this, adListener, context, sdkAdItem));

        // 上报广告请求
        reportOnRequest(context, sdkAdItem.reqtrackUrls);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener adListener) {
        // Preloading is not offered: a non-null listener is told at once with code 4, and a null
        // listener means nothing happens.
        if (adListener != null) {
            adListener.onShow(4, "Juliang is not supported preload.");
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        // Shows whatever the shared JMAD last loaded; before any load, or after onDestroy, it only
        // logs.
        if (jmAd != null) {
            jmAd.showRewardVideo(activity);
        } else {
            Log.i("JlAdPlatform", "暂⽆可⽤激励视频⼴告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void onDestroy() {
        // Destroying and nulling the JMAD means the next loadRewardVideoAd builds a fresh one.
        if(jmAd != null) {
            jmAd.destroyRewardVideo();
            jmAd = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 以下聚量暂不支持
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void showSplashAd(Context context, Object adItem, ViewGroup adSplashContainer,
            ViewGroup splashBottomLayout, TextView tvSplashDownTime, SplashAdListener splashAdListener, long l) {

    }

    /**
     * These empty overrides neither render anything nor call the listener passed in.
     */
    @Override
    public void showBannerAd(Context context, Object adItem, ViewGroup adContainer, BannerAdListener bannerAdListener, Rect rect) {

    }

    @Override
    public void showBannerAdWithNativeExpress(Context context, Object adItem, ViewGroup adContainer, BannerAdListener bannerAdListener, Rect rect) {

    }

    @Override
    public void loadNativeAd(Context context, AdLoadParams adLoadParams, Object adItem, OnNativeAdLoadListener onNativeAdLoadListener) {

    }

    @Override
    public void loadInterstitialAd(Context context, Object adItem, ViewGroup expressContainer, InterstitialAdListener interstitialAdListener) {

    }

    @Override
    public void showInterstitialAd(Activity activity) {

    }

    @Override
    public void loadFullScreenVideoAd(Context context, Object adItem, FlFullScreenVideoAdListener flFullScreenVideoAdListener) {

    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {

    }

    @Override
    public void loadDrawFeedVideoAd(Activity activity, Object adItem, int adCount, DrawFeedVideoAdLoadListener adListener) {

    }
}
