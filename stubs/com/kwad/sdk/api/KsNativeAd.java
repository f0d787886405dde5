// Stand-in for the Kuaishou ad SDK's KsNativeAd (not served); only the members this project calls.
// A video ad (material type 1) that opens a page (not a download, interaction type 2), whose video
// view is a solid-colour placeholder. registerViewForInteraction runs onAdShow on the main looper,
// and a tap on a registered view is a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private View videoView;

    KsNativeAd() {
    }

    public View getVideoView(Context context, boolean enlarge) {
        if (videoView == null) {
            videoView = new View(context);
            videoView.setBackgroundColor(KsLoadManager.PLACEHOLDER_COLOR);
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return videoView;
    }

    public Bitmap getSdkLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(KsLoadManager.PLACEHOLDER_COLOR);
        return logo;
    }

    public int getMaterialType() {
        return 1;
    }

    public int getInteractionType() {
        return 2;
    }

    public String getAdSource() {
        return "placeholder";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdDescription() {
        return "placeholder ad";
    }

    /** A video ad has no images. */
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /** Not a download ad, so these callbacks never come. */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickableViews, final AdInteractionListener listener) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        KsLoadManager.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
