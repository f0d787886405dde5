package com.dalneno.adSdk.adPlatform.item;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.adSdk.adListener.DrawFeedVideoAdItemListener;

import java.util.List;

/**
 * One draw (full-screen feed) video ad handed to the caller by NordaRia.loadDrawFeedVideoAd.
 */
public abstract class DrawFeedVideoAdItem {
    // sends the item's click and show reports
    public DrawFeedVideoAdItemListener mReportListener;
    // the caller's listener, optional
    public DrawFeedVideoAdItemListener mUserAdListener;

    public void setReportListener(DrawFeedVideoAdItemListener reportListener) {
        this.mReportListener = reportListener;
    }

    public abstract void onBindView(ViewGroup viewGroup, List<View> downloadViews, List<View> clickableViews);

    /**
     * The container then holds only the ad view.
     */
    protected void addAdView(View adView, ViewGroup container) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
