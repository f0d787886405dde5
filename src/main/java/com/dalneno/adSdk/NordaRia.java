/*
 * Entry point for loading and showing each ad format. Every load and show method that takes a
 * setting returns silently when the setting or listener is null. Otherwise it runs the setting's
 * check, reports any nonzero code through the listener's failure callback, and only then hands off
 * to a loader. Interstitial, full-screen video and reward video loaders are kept in fields so the
 * later show calls can reach them. Those show calls display a ready ad and clear its flag, or
 * start a new load. Banners pile up in a list, and the lifecycle methods forward to the stored
 * objects.
 */
package com.dalneno.adSdk;

import android.app.Activity;

import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.ContentAllianceListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InteractionAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;

import nordaria.ad.NativeAdLoader;
import nordaria.ad.SplashAdLoader;
import nordaria.ad.FullScreenVideoLoader;
import nordaria.ad.InteractionAdLoader;
import nordaria.ad.InterstitialAdLoader;
import nordaria.ad.BannerAdController;
import nordaria.ad.ContentAdLoader;
import nordaria.ad.RewardVideoAd;
import nordaria.ad.DrawFeedVideoAd;

import java.util.ArrayList;

public class NordaRia {
	/**
	 * Replaced on each successful loadInterstitialAd; showInterstitialAd and onDestroy only reach
	 * the latest one.
	 */
	public InterstitialAdLoader mInterstitialAd;
	/**
	 * Created lazily by the first successful showBannerAd and grows by one per call; nothing here
	 * removes entries, so onDestroy reaches every banner made through this instance.
	 */
	public ArrayList<BannerAdController> bannerADS;
	/**
	 * Replaced on each successful loadFullScreenVideoAd and read by showFullScreenVideoAd.
	 */
	public FullScreenVideoLoader mFullScreenVideoAd;
	/**
	 * Shared by loadRewardVideoAd, both reward show methods and the onDestroy, onPause and
	 * onResume forwarders.
	 */
	public RewardVideoAd mRewardVideoAd;

	/**
	 * Draw video interface
	 * @param adSetting
	 * @param mActivity
	 * @param drawFeedVideoAdLoadListener
	 */
	public void loadDrawFeedVideoAd(AdSetting adSetting, Activity mActivity, DrawFeedVideoAdLoadListener drawFeedVideoAdLoadListener) {
		// A null setting or listener returns without any callback, so the caller gets no signal at
		// all.
		if (adSetting != null && drawFeedVideoAdLoadListener != null) {
			// Any nonzero code aborts before a loader is built; getErrorMsg turns the code into
			// the text passed to the listener.
			int errorCode = adSetting.checkSetting(true);
			if (errorCode != 0) {
				drawFeedVideoAdLoadListener.onAdLoadFail(adSetting.getErrorMsg(errorCode));
				return;
			}
			// The loader is kept only in a local, so this class cannot show or destroy it later.
			DrawFeedVideoAd mDrawFeedVideoAd = new DrawFeedVideoAd(adSetting, drawFeedVideoAdLoadListener);
			mDrawFeedVideoAd.requestAd(mActivity);
		}
	}

	/**
	 * Full screen video
	 * @param adSetting
	 * @param fullScreenVideoAdListener
	 */
	public void loadFullScreenVideoAd(AdSetting adSetting, FlFullScreenVideoAdListener fullScreenVideoAdListener) {
			if (adSetting != null && fullScreenVideoAdListener != null) {
				int errorCode = adSetting.checkSetting(false,true);
				if (errorCode != 0) {
					fullScreenVideoAdListener.onAdFailed(adSetting.getErrorMsg(errorCode));
					return;
				}
		// Stored before loading so showFullScreenVideoAd can find it once it is ready.
		mFullScreenVideoAd = new FullScreenVideoLoader(adSetting, fullScreenVideoAdListener);
		mFullScreenVideoAd.loadAd();
			}
	}

	/**
	 * Express advertising interface
	 * @param adSetting
	 * @param listener
	 */
	public void loadInteractionAd(AdSetting adSetting,
			InteractionAdListener listener) {
		if (adSetting != null && listener != null) {
			int errorCode = adSetting.checkSetting(false, true);
			if (errorCode != 0) {
				listener.onAdFailed(adSetting.getErrorMsg(errorCode));
				return;
			}
			// Constructing the loader is the whole call here; there is no loadAd call and no
			// reference is kept.
			new InteractionAdLoader(adSetting, listener);
		}
	}

	/**
	 * Pop-up interface
	 * @param adSetting
	 * @param interstitialAdListener
	 */
	public void loadInterstitialAd(AdSetting adSetting, InterstitialAdListener interstitialAdListener) {
			if (adSetting != null && interstitialAdListener != null) {
				int errorCode = adSetting.checkSetting(false,true);
				if (errorCode != 0) {
					interstitialAdListener.onAdFailed(adSetting.getErrorMsg(errorCode));
					return;
				}
		// Each call replaces the previous loader, so an interstitial loaded earlier can no longer
		// be shown through this class.
		mInterstitialAd = new InterstitialAdLoader(adSetting, interstitialAdListener);
		mInterstitialAd.loadAd();
			}
	}

	/**
	 * Feed interface
	 *
	 * @param adSetting
	 * @param nativeAdLoadListener
	 */
	public void loadNativeAd(AdSetting adSetting, OnNativeAdLoadListener nativeAdLoadListener) {
		if (adSetting != null && nativeAdLoadListener != null) {
			int errorCode = adSetting.checkSetting(true);
			if (errorCode != 0) {
				nativeAdLoadListener.onAdLoadFail(adSetting.getErrorMsg(errorCode));
				return;
			}
			// firstLoad and adCount come from the same setting that passed the check; results go
			// straight to the listener.
			new NativeAdLoader(adSetting).loadNativeAds(adSetting.firstLoad, adSetting.adCount, nativeAdLoadListener);
		}
	}

	/**
	 * Incentive video interface
	 * @param adSetting
	 * @param rewardVideoAdListener
	 */
	public void loadRewardVideoAd(AdSetting adSetting, RewardVideoAdListener rewardVideoAdListener) {
		if (adSetting != null && rewardVideoAdListener != null) {
			int errorCode = adSetting.checkSetting(false, true);
			if (errorCode != 0) {
				rewardVideoAdListener.onAdFailed(adSetting.getErrorMsg(errorCode));
				return;
			}
			// Replacing the field means pause, resume and destroy only reach the newest reward
			// video.
			mRewardVideoAd = new RewardVideoAd(adSetting, rewardVideoAdListener);
			mRewardVideoAd.loadAd();
		}
	}

    public void onDestroy() {
		// bannerADS stays null until the first banner, so the guard is needed before iterating.
		if (bannerADS != null) {
			for(BannerAdController bannerAd : bannerADS) {
				bannerAd.onDestroy();
			}
		}

		if (mInterstitialAd != null) {
			mInterstitialAd.onDestroy();
		}
		if (mRewardVideoAd != null) {
			mRewardVideoAd.onDestroy();
		}
	}
	
	public void onPause() {
		// Only the reward video receives pause and resume.
		if (mRewardVideoAd != null) {
			mRewardVideoAd.onPause();
		}
	}
	
	public void onResume() {
		if (mRewardVideoAd != null) {
			mRewardVideoAd.onResume();
		}
	}

	/**
	 * banner advertisement
	 * @param adSetting
	 * @param bannerAdListener
	 */
	public void showBannerAd(AdSetting adSetting, BannerAdListener bannerAdListener) {
			if (adSetting != null && bannerAdListener != null) {
				int errorCode = adSetting.checkSetting(false);
				if (errorCode != 0) {
					bannerAdListener.onAdFailed(adSetting.getErrorMsg(errorCode));
					return;
				}
		// The banner is built and recorded in one step; this method has no separate load call.
		BannerAdController bannerAd = new BannerAdController(adSetting, bannerAdListener);
		if (this.bannerADS == null) {
			this.bannerADS = new ArrayList<BannerAdController>();
		}
		this.bannerADS.add(bannerAd);
			}
	}

	/**
	 * Content alliance
	 * @param adSetting
	 * @param contentAllianceListener
	 */
	public void showContentAlliance(AdSetting adSetting, ContentAllianceListener contentAllianceListener) {
		if (adSetting != null && contentAllianceListener != null) {
			int errorCode = adSetting.checkSetting(false, true);
			if (errorCode != 0) {
				contentAllianceListener.onAdFailed(adSetting.getErrorMsg(errorCode));
				return;
			}
			ContentAdLoader contentAdLoader = new ContentAdLoader(adSetting, contentAllianceListener);
			contentAdLoader.loadAd();
		}
	}

	/**
	 * Display full screen video
	 * @param activity
	 */
	public void showFullScreenVideoAd(Activity activity) {
		if (mFullScreenVideoAd != null) {
		// With the flag true the ad is shown and the flag cleared, so a second call loads again
		// instead of reshowing. First call shows; second call calls loadAd.
		if (mFullScreenVideoAd.isPresented()) {
			mFullScreenVideoAd.showAd(activity);
			mFullScreenVideoAd.setPresented(false);
		} else {
			// If no load call ever ran, the field is null and this method does nothing.
			mFullScreenVideoAd.loadAd();
		}
	}
}

	/**
	 * Display popups
	 * @param activity
	 */
	public void showInterstitialAd(Activity activity) {
		if (mInterstitialAd != null) {
			if (mInterstitialAd.isPresented()) {
				mInterstitialAd.showAd(activity);
				mInterstitialAd.setPresented(false);
			} else {
				mInterstitialAd.loadAd();
			}
		}
	}

	/**
	 * Display preloaded incentive videos
	 * @param activity
	 * @param preloadRewardVideoAdListener
	 */
	public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener preloadRewardVideoAdListener) {
		// Unlike the other show methods, this one reports its outcome: code 3 when no reward ad
		// exists, code 2 when one exists but its flag is false. It never starts a reload.
		if (mRewardVideoAd == null) {
			if (preloadRewardVideoAdListener != null) {
				preloadRewardVideoAdListener.onShow(3, "Dalneno RewardVideoAd is null.");
			}
			return;
		}
		if (mRewardVideoAd.isPresented()) {
			mRewardVideoAd.showPreloadAd(activity, preloadRewardVideoAdListener);
			mRewardVideoAd.setPresented(false);
		} else if (preloadRewardVideoAdListener != null) {
			preloadRewardVideoAdListener.onShow(2, "RewardVideoAd is not ready.");
		}
	}

	/**
	 * Display incentive videos
	 * @param activity
	 */
	public void showRewardVideoAd(Activity activity) {
		if (mRewardVideoAd != null) {
			// Same show-then-clear pattern as the other show methods; a reward ad that is not
			// ready gets reloaded instead.
			if (mRewardVideoAd.isPresented()) {
				mRewardVideoAd.showAd(activity);
				mRewardVideoAd.setPresented(false);
			} else {
				mRewardVideoAd.loadAd();
			}
		}
	}

	/**
	 * splash screen
	 * @param adSetting
	 * @param splashAdListener
	 */
	public void showSplashAd(AdSetting adSetting, SplashAdListener splashAdListener) {
			if (adSetting != null && splashAdListener != null) {
				// Splash uses its own check method rather than checkSetting.
				int errorCode = adSetting.checkSettingForSplashAd();
				if (errorCode != 0) {
					splashAdListener.onAdFailed(adSetting.getErrorMsg(errorCode));
					return;
				}
		// The loader is built and dropped; it is not stored, so no lifecycle calls reach it.
		new SplashAdLoader(adSetting, splashAdListener);
			}
	}
}
