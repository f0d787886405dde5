/*
 * Shows one banner ad at a time inside a caller's FrameLayout. loadAD builds a fresh
 * UnifiedBannerView through getBanner and then starts the request. getBanner first removes and
 * destroys any banner held in the shared static field, then sizes the new view to the screen width
 * and attaches it. SDK callbacks are logged. Receive, close, click and no-ad are forwarded to the
 * EGADListener when one was given, while exposure, leaving the app and overlay events are only
 * logged.
 */
package com.zaltato.sdk.ad.qqad;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class QQBannerRD {
    /**
     * The one banner this class keeps; each getBanner call replaces it, so a second loadAD
     * discards the first banner.
     */
    private static UnifiedBannerView bv;

    public static void loadAD(final Activity activity, final FrameLayout fl, String posId, final EGADListener egadListener) {
        StringUtil.showLog("QQBannerRD-loadAD-posId:" + posId);
        getBanner(activity, fl, posId, egadListener).loadAD();
    }

    private static UnifiedBannerView getBanner(final Activity activity, FrameLayout adContainer, String posId, final EGADListener egadListener) {
        // Detaching the old view from this container before destroying it keeps a destroyed banner
        // out of the layout.
        if (null != bv) {
            adContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                StringUtil.showLog("QQBannerRD-getBanner-onADReceive");
                if (null != egadListener) {
                    egadListener.onADLoad();
                }
            }

            @Override
            public void onADClosed() {
                StringUtil.showLog("QQBannerRD-getBanner-onADClosed");
                if (null != egadListener) {
                    egadListener.onADClose();
                }
            }

            @Override
            public void onADClicked() {
                StringUtil.showLog("QQBannerRD-getBanner-onADClicked");
                if (null != egadListener) {
                    egadListener.onADClick();
                }
            }

            @Override
            public void onADExposure() {
                StringUtil.showLog("QQBannerRD-getBanner-onADExposure");
            }

            @Override
            public void onADLeftApplication() {
                StringUtil.showLog("QQBannerRD-getBanner-onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {
                StringUtil.showLog("QQBannerRD-getBanner-onNoAD-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                if (null != egadListener) {
                    egadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpenOverlay() {
                StringUtil.showLog("QQBannerRD-getBanner-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                StringUtil.showLog("QQBannerRD-getBanner-onADCloseOverlay");
            }
        });
        Point out = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(out);
        // Full display width in pixels and a height at a 6.4:1 ratio, rounded: a 1080-pixel-wide
        // screen gives 1080 / 6.4 = 168.75, so 169 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(out.x, Math.round(out.x / 6.4f));
        adContainer.addView(bv, params);
        return bv;
    }
}
