/*
 * Provides a BaseAdAgent in which every method is an empty stub or a fixed answer: false for
 * checks, null for tracking URL lists, and a silent return from each load, show, init and destroy
 * call, so no listener handed to it is ever called.
 */
package nordaria.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;

import nordaria.ad.AdLoadParams;
import nordaria.ad.BaseAdAgent;

import java.util.ArrayList;

public class PlaceholderAdAdapter extends BaseAdAgent {

    /**
     * Answering false keeps this adapter from claiming any ad item.
     */
    @Override
    public boolean isThisTypeAd(Object adItem) {
        return false;
    }

    @Override
    public boolean isNeedShowSplashCountdownView() {
        return false;
    }

    /**
     * Takes an app id like a real adapter's init but stores and starts nothing, so repeated calls
     * have no effect.
     */
    public static void init(Context context, String appId) {

    }

    /**
     * False for every context.
     */
    @Override
    public boolean checkPermission(Context context) {
        return false;
    }

    /**
     * Returns null, not an empty list, for fill tracking URLs; callers must null-check before
     * iterating.
     */
    @Override
    public ArrayList<String> getAdFillUrls(Object adItem) {
        return null;
    }

    /**
     * Show tracking URLs are null as well.
     */
    @Override
    public ArrayList<String> getAdShowUrls(Object adItem) {
        return null;
    }

    @Override
    public void showBannerAd(Context context, Object adItem, ViewGroup adContainer, BannerAdListener adListener, Rect trackRect) {

    }

    @Override
    public void showBannerAdWithNativeExpress(Context context, Object adItem, ViewGroup adContainer, BannerAdListener adListener, Rect trackRect) {

    }

    @Override
    public void loadNativeAd(Context context, AdLoadParams params, Object adItem, OnNativeAdLoadListener nativeAdLoadListener) {

    }

    @Override
    public void loadInterstitialAd(Context context, Object adItem, ViewGroup expressContainer, InterstitialAdListener adListener) {

    }

    @Override
    public void showInterstitialAd(Activity activity) {

    }

    @Override
    public void loadFullScreenVideoAd(Context context, Object adItem, FlFullScreenVideoAdListener adListener) {

    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {

    }

    /**
     * The reward listener is never stored or called, so a caller relying on onAdPresent or
     * onAdFailed from this adapter gets neither.
     */
    @Override
    public void loadRewardVideoAd(Context context, Object adItem, RewardVideoAdListener adListener) {

    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener adListener) {

    }

    @Override
    public void showRewardVideoAd(Activity activity) {

    }

    @Override
    public void showSplashAd(Context context, Object adItem, ViewGroup adSplashContainer,
                             ViewGroup splashBottomLayout, TextView tvSplashDownTime,
                             SplashAdListener adListener, long loadAdTimeBudget) {

    }

    /**
     * There is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
