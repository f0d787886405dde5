/*
 * Loads a single native express ad and places it in a caller's FrameLayout, replacing whatever
 * that container showed before. loadAD creates a NativeExpressAD whose listener does the work. On
 * load it reports onADLoad, destroys the view kept in the static field from the previous load and
 * stores the new view. It then hooks a media listener for video ads, renders the view and attaches
 * it. Errors, render failures, clicks and closes go to the EGADListener when it is not null, and
 * the other callbacks only log. Video play policy is set to automatic before the request goes out.
 */
package com.zaltato.sdk.ad.qqad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.util.StringUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class QQDrawAD {
    /**
     * View from the most recent successful load; it is destroyed when the next load delivers, so
     * only the newest view stays alive in this class.
     */
    private static NativeExpressADView nativeExpressADView;

    /**
     * itemSize is passed unchanged to the SDK as the size of the ad view, and posId is the
     * placement ID; all results arrive later through the listener callbacks.
     */
    public static void loadAD(final Activity activity, final FrameLayout drawContainer, ADSize itemSize, String posId, final EGADListener egadListener) {
        StringUtil.showLog("QQDrawAD-loadAD-posId:" + posId);
        // The listener is created per call and captures drawContainer and egadListener, so each
        // load reports to its own caller even though the view field is shared.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, itemSize, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onNoAD-code:" + adError.getErrorCode() + "----msg:" + adError.getErrorMsg());
                if (egadListener != null) {
                    egadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                // onADLoad is sent before the view is rendered or attached, so a listener cannot
                // assume the ad is already visible.
                if (egadListener != null) {
                    egadListener.onADLoad();
                }

                // The previous view is destroyed but not removed here; the removeAllViews below
                // detaches it if it sits in this same container.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                // Takes the first view only; loadAD(1) asks for one ad, and the code expects the
                // list to hold at least one entry.
                nativeExpressADView = list.get(0);
                //如果是视频广告的话设置一下
                if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {

                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                            StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLoaded");
                        }
                    });
                }
                // render() runs before the view is attached. A failure is reported below.
                nativeExpressADView.render();

                // Clears any earlier content so the container holds only this ad view.
                if (drawContainer.getChildCount() > 0) {
                    drawContainer.removeAllViews();
                }

                drawContainer.addView(nativeExpressADView);
            }

            // A render failure reaches egadListener as an error, after the onADLoad of the load.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onRenderFail");
                if (egadListener != null) {
                    // The code -1 and its message come from this wrapper, since onRenderFail
                    // carries no AdError.
                    egadListener.onError(-1, "render fail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADClicked");
                if (egadListener != null) {
                    egadListener.onADClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADClosed");
                if (egadListener != null) {
                    egadListener.onADClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                StringUtil.showLog("QQDrawAD-nativeExpressADListener-onADCloseOverlay");
            }
        });
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);//显示视频类型广告时，设置本广告位的视频播放策略
        // Requests one ad, matching the single list.get(0) used in onADLoaded.
        nativeExpressAD.loadAD(1);
    }
}
