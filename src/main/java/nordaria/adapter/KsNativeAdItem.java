/*
 * Adapts a KsNativeAd to NativeAdItem, reading text, images and type from the wrapped ad.
 * Download-type ads get a KsDownloadListener at construction. recordImpression registers the
 * container and the optional download button with the wrapped ad, passing a
 * KsNativeInteractionListener. That listener reports shows and clicks through the package-private
 * accessors below, and adShown limits show reports to one per item.
 */
package nordaria.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.adSdk.adListener.NativeAdListener;
import com.dalneno.adSdk.adListener.OnDownloadListener;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import nordaria.util.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdItem extends NativeAdItem {

    public KsNativeAd nativeAd;
    /**
     * Stays false until the first non-null onAdShow. It is public and set by
     * KsNativeInteractionListener.
     */
    public boolean adShown = false;

    public KsNativeAdItem(KsNativeAd nativeAd, int adIndex) {
        this.nativeAd = nativeAd;
        this.adIndex = adIndex;
        // nativeAd must be assigned before this check, because isDownloadApp reads it. Ads that
        // are not downloads get no download listener.
        if (isDownloadApp()) {
            initDownloadListener();
        }
    }

    // inherited protected state, read by the listeners of this package
    OnDownloadListener onDownloadListener() {
        return onDownloadListener;
    }

    NativeAdItem.ReportListener reportListener() {
        return reportListener;
    }

    NativeAdListener adItemListener() {
        return adItemListener;
    }

    ViewGroup adContain() {
        return adContain;
    }

    int adIndex() {
        return adIndex;
    }

    float[] lastTouchDownXY() {
        return lastTouchDownXY;
    }

    @Override
    public void bindVideoView(ViewGroup container, boolean isEnlarge) {
        // Height 0 covers a container that is not laid out yet; its layout params are then set to
        // 200dp converted to pixels, so the video has room. getLayoutParams must be non-null.
        if (container.getHeight() == 0) {
            container.getLayoutParams().height = MainThreadPoster.dipToPx(container.getContext(), 200.0F);
        }
        View view = nativeAd.getVideoView(container.getContext(), isEnlarge);
        if (view != null) {
            // A view still attached elsewhere has its old parent emptied entirely, because
            // Android's addView throws for a child that already has a parent.
            if (view.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeAllViews();
            }
            // Checked again after clearing; if the view is somehow still attached, the container
            // is left as it was.
            if (view.getParent() == null) {
                container.removeAllViews();
                container.addView(view);
            }
        }
    }

    @Override
    public void preLoadVideo() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onScroll(int scrollY, View adContain) {

    }

    @Override
    public AdPlatformLogo getAdPlatformLogo() {
        AdPlatformLogo adPlatformLogo = new AdPlatformLogo();
        Bitmap imgLogo = nativeAd.getSdkLogo();
        adPlatformLogo.adPlatformLogoBitmap = imgLogo;
        return adPlatformLogo;
    }

    @Override
    public int getAdType() {
        // Maps materialType 1 to 3, 2 to 1 and 3 to 2; 0 and any other value give 4.
        int materialType = nativeAd.getMaterialType();
        switch (materialType) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            case 0:
            default:
                return 4;
        }
    }

    @Override
    public boolean isDownloadApp() {
        int interactionType = nativeAd.getInteractionType();
        return interactionType == 1/*download*/;
    }

    @Override
    public String getBrandName() {
        return nativeAd.getAdSource();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getLogoUrl() {
        // Always null; the platform logo comes only as a bitmap, from getAdPlatformLogo.
        return null;
    }

    @Override
    public String getDescription() {
        return nativeAd.getAdDescription();
    }

    @Override
    public String getImageUrl() {
        // getImageList is assumed non-null. Returns the first image's URL, or an empty string when
        // the list is empty.
        if (nativeAd.getImageList().size() > 0) {
            return nativeAd.getImageList().get(0).getImageUrl();
        }
        return "";
    }

    @Override
    public List<String> getImgList() {
        // Returns a new list on each call, in the order the SDK gives.
        ArrayList<String> imgList = new ArrayList<>();
        if (nativeAd.getImageList().size() > 0) {
            for (KsImage ksImage : nativeAd.getImageList()) {
                imgList.add(ksImage.getImageUrl());
            }
        }
        return imgList;
    }

    @Override
    public int getImageWidth() {
        // Uses the first image only, matching getImageUrl, and returns 0 when the list is empty;
        // getImageHeight does the same.
        if (nativeAd.getImageList().size() > 0) {
            return nativeAd.getImageList().get(0).getWidth();
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        if (nativeAd.getImageList().size() > 0) {
            return nativeAd.getImageList().get(0).getHeight();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdDescription();
    }

    @Override
    public void bindAdToView(ViewGroup viewGroup, List<View> clickableViews) {

    }

    /**
     * Each call sets a new KsDownloadListener instance on the ad.
     */
    public final void initDownloadListener() {
        KsDownloadListener downloadListener = new KsDownloadListener(this);
        nativeAd.setDownloadListener(downloadListener);
    }

    @Override
    public void recordImpression(ViewGroup adContain, View downloadBtn) {
        // Passes false here, unlike the Dalneno item, because clicks reach this class from the SDK
        // through registerViewForInteraction rather than through its own view listeners.
        super.recordImpression(adContain, false);
        // The container always comes first, and the download button is added only when it is
        // non-null; each call builds a fresh list and a fresh listener.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContain);
        if (downloadBtn != null) {
            clickableViews.add(downloadBtn);
        }
        KsNativeInteractionListener interactionListener = new KsNativeInteractionListener(this);
        nativeAd.registerViewForInteraction(adContain, clickableViews, interactionListener);
    }

}
