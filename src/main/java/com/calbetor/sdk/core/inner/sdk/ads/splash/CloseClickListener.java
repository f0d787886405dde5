/*
 * Closes the splash on click: when SplashView has a callback, it reports the ad's skip URLs,
 * cancels the video countdownView, calls onCloseAd and clears SplashAdHolder.instance.
 */
package com.calbetor.sdk.core.inner.sdk.ads.splash;

import android.view.View;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.sdk.report.AdReporter;

final class CloseClickListener implements View.OnClickListener {

    final SplashView splashView;

    CloseClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onClick(View v) {
        if (splashView.adListener != null) {
            // A failed skip report is only logged, so closing still goes ahead.
            try {
                AdReporter.reportUrls(splashView.adEntity.getSkip_urls(),
                        "");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            splashView.countdownView.cancel();
            splashView.adListener.onCloseAd();
            SplashAdHolder.instance = null;
        }
    }
}
