// Stand-in for ByteDance Pangolin's TTNativeExpressAd (not served); only the members this project calls.
// render() answers onRenderSuccess with the placeholder view (then onAdShow, except for an
// interaction ad, which shows through showInteractionExpressAd), or onRenderFail while a test has
// set renderFailure; a tap on the view is a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    /** The message of a template that cannot render, set by a test; null renders. */
    public static String renderFailure;

    private final View view;
    private final AdSlot adSlot;
    private final boolean interaction;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean interaction) {
        this.adSlot = adSlot;
        this.interaction = interaction;
        view = TTAdNative.placeholder(context,
                adSlot.expressWidth > 0 ? TTAdNative.dpToPx(context, adSlot.expressWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                adSlot.expressHeight > 0 ? TTAdNative.dpToPx(context, adSlot.expressHeight) : ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder is not a video, so these callbacks never come. */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    /** The placeholder is not a download ad, so these callbacks never come. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return 0;
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /** The stand-in shows no dislike menu. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /** The stand-in shows no dislike menu. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        TTAdNative.post(() -> {
            if (listener == null) {
                return;
            }
            if (renderFailure != null) {
                listener.onRenderFail(view, renderFailure, 107);
                return;
            }
            listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
            if (!interaction) {
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow(view, getInteractionType());
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
