/*
 * Banner events; returning true from onNordaRiaClickCallBack means the app handled the click
 * itself.
 */
package com.dalneno.adSdk.adListener;

public interface BannerAdListener extends AdListener {
    void onAdPresent();

    void onAdFailed(String error);

    void onAdClick();

    void onAdClosed();

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);
}
