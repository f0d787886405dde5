/*
 * Loads and shows a full-screen interstitial ad through one shared static UnifiedInterstitialAD.
 * load calls getIAD, which closes and destroys any previous ad and builds a new one. The new ad's
 * listener forwards receive, no-ad, click and close to the EGADListener. load then sets video
 * options and starts the full-screen request. show must follow load, since it displays whatever
 * instance the field holds. Video options always request automatic, unmuted playback, so
 * getVideoPlayPolicy resolves to automatic play here.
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

public class QQINVFullRD {

    /**
     * Current ad instance, shared by load, show and the callbacks; null until the first load.
     */
    private static UnifiedInterstitialAD iad;

    /**
     * The order is fixed: getIAD assigns iad, setVideoOption then configures that instance, and
     * only afterwards is the full-screen request sent.
     */
    public static void load(final Activity activity, String posId, final EGADListener egadListener) {
        StringUtil.showLog("QQINVFullRD-load-posId:" + posId);
        iad = getIAD(activity, posId, egadListener);
        setVideoOption(activity);
        iad.loadFullScreenAD();
    }

    public static void show(final Activity activity) {
        StringUtil.showLog("QQINVFullRD-show");
        // iad is set as soon as load runs, before the ad arrives, so this check confirms a load
        // was started, not that onADReceive has fired.
        if (null != iad) {
            iad.showFullScreenAD(activity);
        } else {
            // Without a prior load the user sees a toast asking them to load the ad first, and the
            // same text is logged.
            UiUtil.showToast(activity, "请加载广告后再进行展示!");
            StringUtil.showLog("请加载广告后再进行展示");
        }
    }

    private static void setVideoOption(Activity activity) {
        // Autoplay with sound in the ad, muted on the detail page; the ALWAYS policy is then
        // mapped to a play policy below.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(videoOption);
        iad.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), activity));
    }

    private static UnifiedInterstitialAD getIAD(Activity activity, String posId, final EGADListener egadListener) {
        // Closing and destroying the old ad before building the new one means only one
        // interstitial is held at a time.
        if (null != iad) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADReceive");
                // iad is read from the static field when the callback fires, so it names whichever
                // instance is current then; only video ads get a media listener, whose callbacks
                // only log.
                if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {

                        @Override
                        public void onVideoInit() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoError-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            StringUtil.showLog("QQINVFullRD-getIAD-onVideoPageClose");
                        }
                    });
                }
                // onADLoad follows the media listener setup, so a listener that shows the ad at
                // once already has video events hooked.
                if (null != egadListener) {
                    egadListener.onADLoad();
                }
            }

            @Override
            public void onVideoCached() {
                StringUtil.showLog("QQINVFullRD-getIAD-onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                StringUtil.showLog("QQINVFullRD-getIAD-onNoAD-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                if (null != egadListener) {
                    egadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADOpened");
            }

            @Override
            public void onADExposure() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADExposure");
            }

            @Override
            public void onADClicked() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADClicked");
                if (null != egadListener) {
                    egadListener.onADClick();
                }
            }

            @Override
            public void onADLeftApplication() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                StringUtil.showLog("QQINVFullRD-getIAD-onADClosed");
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
        // Maps the SDK's autoplay setting to a play policy: ALWAYS gives AUTO, NEVER gives MANUAL,
        // WIFI gives AUTO only when a Wi-Fi network is connected, and any other value gives
        // UNKNOWN.
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing NetworkInfo counts as not connected, so WIFI falls back to MANUAL rather
            // than failing.
            boolean wifiAvailable = info != null && info.isConnected();
            return wifiAvailable ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }
}
