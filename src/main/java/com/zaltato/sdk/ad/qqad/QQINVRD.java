/*
 * Loads and shows a pop-up interstitial ad, keeping one UnifiedInterstitialAD in a static field.
 * load builds the instance through getIAD, which closes and destroys any earlier ad. getIAD
 * attaches a listener that forwards receive, no-ad, click and close events to the EGADListener.
 * setVideoOption then fixes the autoplay settings, and loadAD sends the request. show displays the
 * held instance with show(), so it depends on load having run first.
 */
package com.zaltato.sdk.ad.qqad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.zaltato.sdk.util.UiUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

public class QQINVRD {

    /**
     * Shared by load, show and the listener callbacks; stays null until load is first called.
     */
    private static UnifiedInterstitialAD iad;

    /**
     * posId is passed to the SDK as the placement ID. getIAD must assign iad before setVideoOption
     * dereferences it, and the options are set before loadAD().
     */
    public static void load(final Activity activity, String posId, final EGADListener egadListener) {

        iad = getIAD(activity, posId, egadListener);
        setVideoOption(activity);

        //load the ad
        iad.loadAD();
    }

    public static void show(final Activity activity) {
        // The field is assigned synchronously in load, so a non-null value means a request was
        // made, not that the ad has arrived.
        if (null != iad) {
            iad.show(); // 弹出广告
        } else {
            // Shows a toast and logs a message telling the caller to load the ad before showing
            // it.
            UiUtil.showToast(activity, "请加载广告后再进行展示!");
            StringUtil.showLog("请加载广告后再进行展示");
        }
    }

    private static void setVideoOption(Activity activity) {
        // Plays video automatically with sound and keeps the detail page muted; since the policy
        // is ALWAYS, getVideoPlayPolicy returns AUTO.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(videoOption);
        iad.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), activity));
    }

    private static UnifiedInterstitialAD getIAD(Activity activity, String posId, final EGADListener egadListener) {
        // The previous ad is closed, destroyed and cleared before a new one is built, so a repeat
        // load replaces ads rather than stacking them.
        if (null != iad) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        // The listener captures egadListener from this load call, while iad inside it is the
        // static field read at callback time.
        iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringUtil.showLog("QQINVRD-getIAD-onADReceive");
                // Only video-pattern ads get a media listener; every callback in it only logs, and
                // video errors are not forwarded to egadListener.
                if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {

                        @Override
                        public void onVideoInit() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoError-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            StringUtil.showLog("QQINVRD-getIAD-onVideoPageClose");
                        }
                    });
                }
                // onADLoad is sent after the media listener is set, so it marks the point where a
                // received ad is ready for show.
                if (null != egadListener) {
                    egadListener.onADLoad();
                }
            }

            @Override
            public void onVideoCached() {
                StringUtil.showLog("QQINVRD-getIAD-onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad passes the SDK's error code and message through unchanged.
                StringUtil.showLog("QQINVRD-getIAD-onNoAD-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                if (null != egadListener) {
                    egadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                StringUtil.showLog("QQINVRD-getIAD-onADOpened");
            }

            @Override
            public void onADExposure() {
                StringUtil.showLog("QQINVRD-getIAD-onADExposure");
            }

            @Override
            public void onADClicked() {
                StringUtil.showLog("QQINVRD-getIAD-onADClicked");
                if (null != egadListener) {
                    egadListener.onADClick();
                }
            }

            @Override
            public void onADLeftApplication() {
                StringUtil.showLog("QQINVRD-getIAD-onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                StringUtil.showLog("QQINVRD-getIAD-onADClosed");
                if (null != egadListener) {
                    egadListener.onADClose();
                }
            }
        });
        return iad;
    }

    /**
     * 将SDK提供的自动播放策略转换为SDK设置播放策略的方式
     */
    private static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // ALWAYS maps to AUTO and NEVER to MANUAL; WIFI checks the Wi-Fi network, so connected
        // gives AUTO and disconnected gives MANUAL; anything else returns UNKNOWN.
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo is treated like a disconnected Wi-Fi network.
            boolean wifiAvailable = info != null && info.isConnected();
            return wifiAvailable ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }
}
