package com.dalneno.adSdk.adPlatform;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.adSdk.adListener.NativeAdListener;
import com.dalneno.adSdk.adListener.OnDownloadListener;

import java.util.List;

/**
 * One native (feed) ad handed to the caller by NordaRia.loadNativeAd.
 */
public abstract class NativeAdItem {

    /**
     * Sends an item's click and show reports to the URL lists of the load it came from.
     */
    public interface ReportListener {
        void nativeAdOnClicked(Context context, int adIndex, float[] touchXY);

        void nativeAdReportOnShow(Context context, int adIndex);
    }

    public static class AdPlatformLogo {
        public String adPlatformLogo;
        public Bitmap adPlatformLogoBitmap;
    }

    protected ReportListener reportListener;
    protected int adIndex;
    // last touch-down point on the ad, {x, y}
    protected float[] lastTouchDownXY = new float[2];
    protected Object nordaRiaExtendData;
    protected OnDownloadListener onDownloadListener;
    protected NativeAdListener adItemListener;
    protected ViewGroup adContain;

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setAdItemListener(NativeAdListener adItemListener) {
        this.adItemListener = adItemListener;
    }

    /**
     * Keeps the container the item is shown in. With reportShow the show is reported here; without
     * it the platform's SDK reports it.
     */
    public void recordImpression(ViewGroup adContain, boolean reportShow) {
        this.adContain = adContain;
        if (reportShow && reportListener != null) {
            reportListener.nativeAdReportOnShow(adContain.getContext(), adIndex);
        }
    }

    public abstract void recordImpression(ViewGroup adContain, View downloadBtn);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void destroy();

    public abstract AdPlatformLogo getAdPlatformLogo();

    /**
     * 1 single image, 2 group images, 3 video, 0 and 4 other.
     */
    public abstract int getAdType();

    public abstract boolean isDownloadApp();

    public abstract String getBrandName();

    public abstract String getIconUrl();

    public abstract String getLogoUrl();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract List<String> getImgList();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract String getTitle();

    public abstract void bindVideoView(ViewGroup container, boolean isEnlarge);

    public abstract void preLoadVideo();

    public abstract void onScroll(int scrollY, View adContain);

    public abstract void bindAdToView(ViewGroup viewGroup, List<View> clickableViews);
}
