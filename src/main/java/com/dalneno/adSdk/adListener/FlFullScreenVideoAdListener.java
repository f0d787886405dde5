/*
 * Full-screen video events: present, click, skip, completion, dismissal and failure; the click
 * callback's result says whether the app took the click.
 */
package com.dalneno.adSdk.adListener;

public interface FlFullScreenVideoAdListener extends BaseListener {
    void onAdPresent();

    void onAdClick();

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);

    void onSkippedVideo();

    void onVideoComplete();

    void onAdDismissed();

    void onAdFailed(String error);
}
