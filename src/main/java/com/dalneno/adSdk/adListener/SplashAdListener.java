/*
 * Splash events; a true click callback result leaves the click to the app once it has been
 * reported.
 */
package com.dalneno.adSdk.adListener;

public interface SplashAdListener extends BaseListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String error);

    void onAdPresent();

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);
}
