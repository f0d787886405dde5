/*
 * Interstitial events, including readiness and dismissal; a true click callback result means the
 * app handled the click.
 */
package com.dalneno.adSdk.adListener;

public interface InterstitialAdListener extends BaseListener {
    void onAdPresent();

    void onAdReady();

    void onAdClick();

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);

    void onAdDismissed();

    void onAdFailed(String error);
}
