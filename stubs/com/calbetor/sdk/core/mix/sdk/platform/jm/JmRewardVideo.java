// Stand-in for the JM ad network's own reward video unit (its player screen and ad data).
// loadAd answers on the main looper: empty adSlot.dataJson fails with 25344; otherwise load and
// cached. showRewardVideo runs show, reward, complete and close, in that order.
package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmDownloadListener;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.ReportInfo;
import com.calbetor.sdk.core.mix.sdk.platform.RewardVideoCallback;

public class JmRewardVideo {
    public VideoAd videoAd;
    public boolean isLoaded;
    private final JmAdSlot adSlot;
    private final RewardVideoCallback callback;

    public JmRewardVideo(JmAdSlot adSlot, RewardVideoCallback callback, ReportInfo report, JmDownloadListener downloadListener) {
        this.adSlot = adSlot;
        this.callback = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adSlot.dataJson == null || adSlot.dataJson.isEmpty()) {
                    callback.onAdFailed(ErrorUtils.getErrorInfo(25344), "JM");
                    return;
                }
                videoAd = new VideoAd();
                callback.onAdLoad("JM");
                isLoaded = true;
                callback.onVideoCached("JM");
            }
        });
    }

    public class VideoAd {
        public void showRewardVideo(Activity activity) {
            callback.onAdShow("JM");
            callback.onReward("");
            callback.onVideoComplete();
            callback.onAdClose();
        }
    }
}
