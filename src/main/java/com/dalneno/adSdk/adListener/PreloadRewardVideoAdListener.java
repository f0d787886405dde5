package com.dalneno.adSdk.adListener;

/**
 * state: 0 shown, 2 not ready, 3 no reward ad loaded, 4 the platform has no preload.
 */
public interface PreloadRewardVideoAdListener {
    void onShow(int state, String message);
}
