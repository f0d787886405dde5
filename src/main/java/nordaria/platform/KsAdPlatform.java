/*
 * Adapts the Ks ad SDK to the BaseAdAgent contract. A static init configures the SDK, and each
 * load method builds a KsScene from the placement id in a RequestResult.SdkAdItem. It passes that
 * scene to the SDK load manager with a callback object, then reports the request to the item's
 * request tracking URLs. Results come back through separate listener objects; the shown native one
 * reports through the public static helpers below. The reward and full-screen ads that the show
 * methods read sit in public fields, which the static getters and setters also reach. Splash,
 * banner, interstitial and destroy do nothing.
 */
package nordaria.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.ContentAllianceListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.request.RequestResult;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import nordaria.ad.AdLoadParams;
import nordaria.ad.BaseAdAgent;

import java.util.ArrayList;

public class KsAdPlatform extends BaseAdAgent {
    /**
     * Process-wide flag shared by every instance; it is set only when init gets a non-empty appId,
     * is never reset here, and is what checkPermission returns.
     */
    public static boolean hasInit = false;

    public KsRewardVideoAd mRewardVideoAd;
    public KsFullScreenVideoAd mFullScreenVideoAd;

    /**
     * Starts the SDK with notifications and debug mode on; a null or empty appId skips the SDK
     * call and leaves hasInit as it was.
     */
    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
            // Set only after KsAdSDK.init returns, so an exception thrown there leaves the flag
            // unchanged.
            hasInit = true;
        }
    }

    @Override
    public boolean checkPermission(Context context) {
        // Availability rests only on whether init ran with an appId; no Android permission is
        // checked.
        return hasInit;
    }

    @Override
    public ArrayList<String> getAdFillUrls(Object adItem) {
        // The cast throws ClassCastException for any other type, so these URL getters rely on
        // items having passed isThisTypeAd.
        return ((RequestResult.SdkAdItem) adItem).filtrackUrls;
    }

    @Override
    public ArrayList<String> getAdShowUrls(Object adItem) {
        return ((RequestResult.SdkAdItem) adItem).imptrackUrls;
    }

    @Override
    public boolean isNeedShowSplashCountdownView() {
        return false;
    }

    @Override
    public boolean isThisTypeAd(Object adItem) {
        // Claims only SdkAdItem objects whose adPlatformId equals 106; null and any other type
        // yield false.
        return adItem != null && adItem instanceof RequestResult.SdkAdItem &&
                ((RequestResult.SdkAdItem) adItem).adPlatformId == 106;
    }

    @Override
    public void loadDrawFeedVideoAd(final Activity activity, Object adItem, int adNum, final DrawFeedVideoAdLoadListener adListener) {
        // With no listener the method returns before any SDK request or request report is made.
        if (adListener == null) {
            return;
        }
        // The callback receives the application context rather than the Activity.
        final Context context = activity.getApplicationContext();
        RequestResult.SdkAdItem sdkAdItem = ((RequestResult.SdkAdItem) adItem);
        // adNum asks the SDK for that many draw ads, and the same count goes with the request
        // report below.
        KsScene scene = new KsScene.Builder(Long.valueOf(sdkAdItem.adPid))
                .adNum(adNum)
                .build();
        // The callback built here receives the load result; the request report is sent once this
        // load call returns.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsDrawLoadListener(this, adListener, context, sdkAdItem));
        reportOnRequest(context, sdkAdItem.reqtrackUrls, adNum);
    }

    @Override
    public void loadFullScreenVideoAd(Context context, Object adItem, final FlFullScreenVideoAdListener adListener) {
        RequestResult.SdkAdItem sdkAdItem = ((RequestResult.SdkAdItem) adItem);
        // The scene carries only the placement id, and the request is reported without a count.
        KsScene scene = new KsScene.Builder(Long.valueOf(sdkAdItem.adPid))
                .build();
        KsFullScreenLoadListener callback = new KsFullScreenLoadListener(this, adListener, context, sdkAdItem);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, callback);
        reportOnRequest(context, sdkAdItem.reqtrackUrls);
    }

    @Override
    public void loadInterstitialAd(Context context, Object adItem, ViewGroup viewGroup, InterstitialAdListener adListener) {

    }

    @Override
    public void loadNativeAd(Context context, AdLoadParams adLoadParams, Object adItem, OnNativeAdLoadListener adListener) {
        RequestResult.SdkAdItem sdkAdItem = (RequestResult.SdkAdItem) adItem;
        // Asks the SDK for at most 5 native ads, but the request report carries the full requested
        // count: for getAdCount() 8 the SDK is asked for 5 and 8 is reported, and for 3 both are
        // 3.
        KsScene scene = new KsScene.Builder(Long.valueOf(sdkAdItem.adPid))
                .adNum(Math.min(5, adLoadParams.getAdCount()))
                .build();
        // NativeLoadCallback keeps this platform and sdkAdItem, so its fill, show and click
        // reports go to this item's URLs.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadCallback(this,adListener, context, sdkAdItem));
        reportOnRequest(context, sdkAdItem.reqtrackUrls, adLoadParams.getAdCount());
    }

    @Override
    public void loadRewardVideoAd(Context context, Object adItem, RewardVideoAdListener adListener) {
        // Clears the previous ad first, so showRewardVideoAd only logs until a newly loaded ad is
        // stored in mRewardVideoAd.
        mRewardVideoAd = null;
        RequestResult.SdkAdItem sdkAdItem = ((RequestResult.SdkAdItem) adItem);
        KsScene scene = new KsScene.Builder(Long.valueOf(sdkAdItem.adPid))
                .build();
        KsRewardLoadListener callback = new KsRewardLoadListener(this, adListener, context, sdkAdItem);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, callback);
        reportOnRequest(context, sdkAdItem.reqtrackUrls);
    }

    @Override
    public void showSplashAd(Context context, Object adItem, ViewGroup viewGroup, ViewGroup countdownContainer, TextView skipView, SplashAdListener adListener, long timeout) {

    }

    /**
     * Not an override: the SDK returns the content object directly, its fragment goes to the
     * listener at once, and only then is the request reported; no callback object is involved.
     */
    public void loadContentAlliance(Context context, Object adItem, ContentAllianceListener adListener) {
        if (adListener == null) {
            return;
        }
        RequestResult.SdkAdItem sdkAdItem = ((RequestResult.SdkAdItem) adItem);
        KsScene scene = new KsScene.Builder(Long.valueOf(sdkAdItem.adPid))
                .build();
        adListener.onGetContentFragment(KsAdSDK.getLoadManager().loadContentAllianceAd(scene).getFragment());
        reportOnRequest(context, sdkAdItem.reqtrackUrls);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // Shows only when an ad is stored and the SDK reports it still usable, passing null as the
        // second argument; otherwise it just logs and returns.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
        } else {
            Log.i("KsAdPlatform", "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void showBannerAd(Context context, Object adItem, ViewGroup viewGroup, BannerAdListener adListener, Rect showRect) {
    }

    @Override
    public void showBannerAdWithNativeExpress(Context activity, Object adItem, ViewGroup viewGroup, BannerAdListener adListener, Rect showRect) {

    }

    @Override
    public void showInterstitialAd(Activity activity) {

    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener adListener) {
        if (adListener != null) {
            // There is no preload path here, so the listener is told at once through onShow with
            // code 4 and a message; with no listener nothing happens.
            adListener.onShow(4, "Ks preload is not supported preload.");
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            Log.i("KsAdPlatform", "暂⽆可⽤激励视频⼴告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Static forwarders: each passes its arguments unchanged to the matching reportOn method of
     * the given platform, so listener classes can report through a platform reference; the Alt and
     * numbered variants reach the same methods as their base names.
     */
    public static void reportOnRequestErr(KsAdPlatform platform, Context context,
            ArrayList<String> list, String errCode) {
        platform.reportOnRequestErr(context, list, errCode);
    }

    public static void reportVideoEnd(KsAdPlatform platform, Context context, ArrayList<String> list) {
        platform.reportOnVideoEnd(context, list);
    }

    public static void reportVideoStart(KsAdPlatform platform, Context context, ArrayList<String> list) {
        platform.reportOnVideoStart(context, list);
    }

    /**
     * The int is passed through as given; NativeReportListener supplies the item's position here.
     */
    public static void reportShow(KsAdPlatform platform, Context context, ArrayList<String> list, int count) {
        platform.reportOnShow(context, list, count);
    }

    public static void reportVideoEndAlt(KsAdPlatform platform, Context context,
            ArrayList<String> list) {
        platform.reportOnVideoEnd(context, list);
    }

    public static void reportVideoStartAlt(KsAdPlatform platform, Context context,
            ArrayList<String> list) {
        platform.reportOnVideoStart(context, list);
    }

    public static void reportRequestOk(KsAdPlatform platform, Context context, ArrayList<String> list) {
        platform.reportOnRequestOk(context, list);
    }

    public static void reportVideoClosed(KsAdPlatform platform, Context context,
            ArrayList<String> list) {
        platform.reportOnVideoClosed(context, list);
    }

    public static void reportRequestOkAlt(KsAdPlatform platform, Context context, ArrayList<String> list) {
        platform.reportOnRequestOk(context, list);
    }

    public static void reportRequestErrAlt(KsAdPlatform platform, Context context,
            ArrayList<String> list, String errCode) {
        platform.reportOnRequestErr(context, list, errCode);
    }

    public static void reportRequestErrAlt2(KsAdPlatform platform, Context context,
            ArrayList<String> list, String errCode) {
        platform.reportOnRequestErr(context, list, errCode);
    }

    public static void reportVideoClosedAlt(KsAdPlatform platform, Context context,
            ArrayList<String> list) {
        platform.reportOnVideoClosed(context, list);
    }

    public static void reportRequestOkCount(KsAdPlatform platform, Context context,
            ArrayList<String> list, int count) {
        platform.reportOnRequestOk(context, list, count);
    }

    public static void reportShowAlt(KsAdPlatform platform, Context context, ArrayList<String> list, int position) {
        platform.reportOnShow(context, list, position);
    }

    public static void reportRequestErrLast(KsAdPlatform platform, Context context,
        ArrayList<String> list, String errCode) {
        platform.reportOnRequestErr(context, list, errCode);
    }

    public static void reportRequestOkCountAlt(KsAdPlatform platform, Context context,
            ArrayList<String> ctrackUrls, int size) {
        platform.reportOnRequestOk(context, ctrackUrls, size);
    }

    /**
     * The caller builds the Point from the touch position before forwarding.
     */
    public static void reportClick(KsAdPlatform platform, Context context,
            ArrayList<String> ctrackUrls, int adPos, Point point) {
        platform.reportOnClick(context, ctrackUrls, adPos, point);
    }

    public static void reportClickAlt(KsAdPlatform platform, Context context,
            ArrayList<String> ctrackUrls, int adPos, Point point) {
        platform.reportOnClick(context, ctrackUrls, adPos, point);
    }

    /**
     * Accessors for the stored reward and full-screen ads by platform reference; each setter
     * returns the ad it stored, so a caller can assign and use it in one expression.
     */
    public static KsRewardVideoAd getRewardVideoAd(KsAdPlatform platform) {
        return platform.mRewardVideoAd;
    }

    public static KsFullScreenVideoAd getFullScreenVideoAd(KsAdPlatform platform) {
        return platform.mFullScreenVideoAd;
    }

    public static KsRewardVideoAd setRewardVideoAd(KsAdPlatform platform,
            KsRewardVideoAd rewardVideoAd) {
        platform.mRewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static KsFullScreenVideoAd setFullScreenVideoAd(KsAdPlatform platform,
            KsFullScreenVideoAd fullScreenVideoAd) {
        platform.mFullScreenVideoAd = fullScreenVideoAd;
        return fullScreenVideoAd;
    }
}
