// Stand-in for Tencent GDT's UnifiedInterstitialAD (not served); only the members this project calls.
// A load answers on the main looper: an empty position id gets onNoAD, any other onADReceive and
// onVideoCached. A show of a loaded ad runs onADOpened, onADExposure and onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "position id is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        handler.post(() -> {
            if (!loaded) {
                return;
            }
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    /** The stand-in puts nothing on screen, so there is nothing to close. */
    public void close() {
    }

    public void destroy() {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /** An image ad, not AdPatternType.NATIVE_VIDEO. */
    public int getAdPatternType() {
        return 1;
    }

    /** The placeholder is not a video, so these callbacks never come. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }
}
