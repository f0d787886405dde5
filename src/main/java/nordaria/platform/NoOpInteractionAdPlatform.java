/*
 * Stands in as an agent that does nothing. It claims no ad item, reports itself unavailable, gives
 * null tracking URLs, and leaves every load, show and destroy call empty.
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

public class NoOpInteractionAdPlatform extends BaseAdAgent {
    /**
     * Takes only a context, unlike the appId-taking init of the other agents here, and ignores it.
     */
    public static void init(Context context) { }

    @Override
    public boolean checkPermission(Context context) {
        // Always false, whatever context is passed.
        return false;
    }

    @Override
    public ArrayList<String> getAdFillUrls(Object adItem) {
        // Callers get null for both fill and show URL lookups, not an empty list.
        return null;
    }

    @Override
    public ArrayList<String> getAdShowUrls(Object adItem) {
        return null;
    }

    @Override
    public boolean isNeedShowSplashCountdownView() {
        return false;
    }

    @Override
    public boolean isThisTypeAd(Object adItem) {
        // No item, including null, is ever claimed by this agent.
        return false;
    }

    /**
     * Listeners handed to these load methods are dropped without any success or failure callback.
     */
    @Override
    public void loadFullScreenVideoAd(Context context, Object adItem, FlFullScreenVideoAdListener adListener) { }

    @Override
    public void loadInterstitialAd(Context context, Object adItem, ViewGroup viewGroup, InterstitialAdListener adListener) { }

    @Override
    public void loadNativeAd(Context context, AdLoadParams adLoadParams, Object adItem, OnNativeAdLoadListener adListener) { }

    @Override
    public void loadRewardVideoAd(Context context, Object adItem, RewardVideoAdListener adListener) { }

    @Override
    public void showSplashAd(Context context, Object adItem, ViewGroup viewGroup, ViewGroup countdownContainer, TextView skipView, SplashAdListener adListener, long timeout) { }

    @Override
    public void onDestroy() { }

    @Override
    public void showBannerAd(Context context, Object adItem, ViewGroup viewGroup, BannerAdListener adListener, Rect showRect) { }

    @Override
    public void showBannerAdWithNativeExpress(Context activity, Object adItem, ViewGroup viewGroup, BannerAdListener adListener, Rect showRect) { }

    @Override
    public void showFullScreenVideoAd(Activity activity) { }

    @Override
    public void showInterstitialAd(Activity activity) { }

    /**
     * The preload listener is left untouched, so its onShow is never called from here.
     */
    @Override
    public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener adListener) { }

    /**
     * Returns at once; nothing is shown.
     */
    @Override
    public void showRewardVideoAd(Activity activity) { }
}
