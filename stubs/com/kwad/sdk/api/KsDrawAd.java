// Stand-in for the Kuaishou ad SDK's KsDrawAd (not served); only the members this project calls.
// The draw view is a solid-colour placeholder filling its parent; setting the interaction
// listener shows it (onAdShow, onVideoPlayStart, onVideoPlayEnd on the main looper), and a tap on
// the view is a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsDrawAd {
    private View drawView;
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setBackgroundColor(KsLoadManager.PLACEHOLDER_COLOR);
            drawView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        KsLoadManager.post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
