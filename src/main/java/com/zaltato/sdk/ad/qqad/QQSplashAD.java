/*
 * Fetches a splash ad into the caller's container and forwards the ad SDK's events to one
 * EGADListener: load, show, click, close and error. loadAD records the start time, builds a
 * SplashAD with an anonymous listener, then calls fetchAndShowIn, so every callback belongs to
 * that one request. The fields are static and shared by all loads, so a second loadAD replaces the
 * kept SplashAD and restarts the clock that the first load's onNoAD measures from. A failure is
 * held back on the main thread until at least minSplashTimeWhenNoAD ms have passed since the fetch
 * began.
 */
package com.zaltato.sdk.ad.qqad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class QQSplashAD {
    private static SplashAD splashAD;
    /**
     * Bound to the main looper, so the delayed onError runs on the UI thread whatever thread
     * reports onNoAD.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static long fetchSplashADTime = 0;
    /**
     * Floor, in milliseconds after fetch start, before a no-ad error may reach the listener.
     */
    private static int minSplashTimeWhenNoAD = 2000;

    public static void loadAD(final Activity context, FrameLayout container, String splashPosID, final EGADListener egadListener) {
        StringUtil.showLog("QQSplashAD-loadAD-posId:"+splashPosID);
        // Must be set before the SplashAD is built, since onNoAD measures the elapsed time from
        // this value.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(context, splashPosID, new SplashADListener() {
            /** The listener hears one close per ad, from the last tick or the dismissal. */
            private boolean closeSent;

            @Override
            public void onADDismissed() {
                StringUtil.showLog("SplashADDismissed");
                if(egadListener!=null && !closeSent){
                    closeSent = true;
                    egadListener.onADClose();
                }
            }
            @Override
            public void onNoAD(AdError error) {
                StringUtil.showLog(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(),
                        error.getErrorMsg()));
                long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
                // Example: a failure at 500 ms waits 1500 ms more; a failure at 2500 ms gets a
                // delay of 0, so onError is posted to run on the handler's next turn.
                long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                        - alreadyDelayMills;//根据设置的minSplashTimeWhenNoAD，计算还需要延时多少毫秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(egadListener!=null){
                            egadListener.onError(error.getErrorCode(), error.getErrorMsg());
                        }
                    }
                }, shouldDelayMills);
            }
            @Override
            public void onADPresent() {
                StringUtil.showLog("SplashADPresent");
                if(egadListener!=null){
                    egadListener.onADShow();
                }
            }
            @Override
            public void onADClicked() {
                // Reads the static splashAD, so it logs the extra map of the most recently loaded
                // ad; a null map logs an empty string.
                StringUtil.showLog("SplashADClicked clickUrl: "+ (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
                if(egadListener!=null){
                    egadListener.onADClick();
                }
            }
            @Override
            public void onADTick(long millisUntilFinished) {
                // The cast applies before the division and seconds are truncated: 1999 ms gives 1
                // and 999 ms gives 0. The first tick under one second sends onADClose.
                int n = (int) millisUntilFinished/1000;
                StringUtil.showLog("SplashADTick-l:"+millisUntilFinished+ "----m:"+n);
                if (n == 0 && egadListener != null && !closeSent) {
                    closeSent = true;
                    egadListener.onADClose();
                }
            }
            @Override
            public void onADExposure() {}
            @Override
            public void onADLoaded(long l) {
                if(egadListener!=null){
                    egadListener.onADLoad();
                }
            }
        }, 0);

        // Starts the request; all the callbacks above come from this call.
        splashAD.fetchAndShowIn(container);
    }
}
