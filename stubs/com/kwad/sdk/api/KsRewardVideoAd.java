// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (not served); only the members this project calls.
// A show runs onVideoPlayStart, onRewardVerify, onVideoPlayEnd and onPageDismiss on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** playConfig: the play options; the stand-in has none (the project passes null). */
    public void showRewardVideoAd(Activity activity, Object playConfig) {
        KsLoadManager.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
