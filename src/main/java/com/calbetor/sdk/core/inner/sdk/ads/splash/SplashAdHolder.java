package com.calbetor.sdk.core.inner.sdk.ads.splash;

/**
 * The splash ad on screen; cleared when it closes.
 */
public class SplashAdHolder {
    public static SplashView instance;
}
