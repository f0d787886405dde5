package com.dalneno.adSdk.adListener;

/**
 * Events of one native item.
 */
public interface NativeAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(String error);

    void onVideoLoad();

    void onADError(String error);

    void onAdClick();

    void onAdPresent();

    void onAdFailed(String error);

    /**
     * Returning true tells the platform the app handled the click, so only the click report is
     * sent and no page or download opens.
     */
    boolean onNordaRiaClickCallBack(String adName, Object itemsList);
}
