/*
 * Closes the splash on click: when SplashView has a callback, it reports the ad's skip URLs, stops
 * skipCountDownView (the image countdown), calls onCloseAd and clears SplashAdHolder.instance.
 */
package com.calbetor.sdk.core.inner.sdk.ads.splash;

import android.view.View;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.sdk.report.AdReporter;

final class SkipClickListener implements View.OnClickListener {

    final SplashView splashView;

    SkipClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    public final void onClick(View v) {
        // Without a callback the click does nothing, and the countdown keeps running.
        if (splashView.adListener != null) {
            try {
                AdReporter.reportUrls(splashView.adEntity.getSkip_urls(),
                        "");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            splashView.skipCountDownView.stop();
            splashView.adListener.onCloseAd();
            SplashAdHolder.instance = null;
        }
    }

}
