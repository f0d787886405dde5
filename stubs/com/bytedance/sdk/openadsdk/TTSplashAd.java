// Stand-in for ByteDance Pangolin's TTSplashAd (not served); only the members this project calls.
// Setting the interaction listener shows the ad: onAdShow, then onAdTimeOver, on the main looper;
// a tap on the splash view is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot adSlot) {
        view = TTAdNative.placeholder(context,
                adSlot.imageWidth > 0 ? adSlot.imageWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                adSlot.imageHeight > 0 ? adSlot.imageHeight : ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return 0;
    }

    /** The placeholder is not a download ad, so these callbacks never come. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.post(() -> {
            listener.onAdShow(view, getInteractionType());
            listener.onAdTimeOver();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
