/*
 * Adapts one server-delivered sub-item into the NativeAdItem form, reading title, images, icon,
 * logo and type straight from that sub-item. The lifecycle, video, scroll and binding hooks do
 * nothing. When an impression is recorded, one shared click listener and one shared touch listener
 * go on the container and on the optional download button. The touch listener stores where a press
 * began, and the click listener sends that position with the click report.
 */
package nordaria.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

public class DalnenoNativeAdItem extends NativeAdItem {
    public RequestResult.NordaRiaItem.NordaRiaSubItem subItem;
    /**
     * The sub-item must be non-null, because its extFields are read at once into the inherited
     * nordaRiaExtendData.
     */
    public DalnenoNativeAdItem(RequestResult.NordaRiaItem.NordaRiaSubItem subAdItem,int adIndex) {
        this.subItem = subAdItem;
        this.adIndex = adIndex;
        this.nordaRiaExtendData = subAdItem.extFields;
    }

    // inherited protected state, read by the listeners of this package
    NativeAdItem.ReportListener reportListener() {
        return reportListener;
    }

    int adIndex() {
        return adIndex;
    }

    float[] lastTouchDownXY() {
        return lastTouchDownXY;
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
    public AdPlatformLogo getAdPlatformLogo() {
        AdPlatformLogo adPlatformLogo = new AdPlatformLogo();
        adPlatformLogo.adPlatformLogo = this.subItem.adPlatformIcon;
        return adPlatformLogo;
    }

    /**
     * Maps contentType through a fixed table: 5 gives 2, 3 gives 4, 2 gives 0 and 4 gives 1. Any
     * other value also gives 4, so contentType 9 returns the same as 3.
     */
    @Override
    public int getAdType() {
        int adtype = this.subItem.contentType;
        if(adtype == 5) {
            return 2;
        } else if(adtype == 3) {
            return 4;
        } else if(adtype == 2) {
            return 0;
        } else if(adtype == 4) {
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * True only for actionName 12 or 13; any other value, including 0, gives false.
     */
    @Override
    public boolean isDownloadApp() {
        int actionName = subItem.actionName;
        return actionName == 12 || actionName == 13;
    }

    @Override
    public String getBrandName() {
        return subItem.adSourceMark;
    }

    @Override
    public String getIconUrl() {
        // Reads icon without a null check, so a sub-item with no icon throws here.
        return subItem.icon.src;
    }

    @Override
    public String getLogoUrl() {
        return subItem.adPlatformIcon;
    }

    @Override
    public String getDescription() {
        return subItem.desc;
    }

    /**
     * Returns the first screenshot's src, or an empty string rather than null when the list is
     * null or empty.
     */
    @Override
    public String getImageUrl() {
        if(subItem.screenshots != null && subItem.screenshots.size() > 0) {
            return subItem.screenshots.get(0).src;
        }
        return "";
    }

    /**
     * Builds a fresh list on each call, in screenshot order, and returns it empty rather than null
     * when there are no screenshots.
     */
    @Override
    public List<String> getImgList() {
        ArrayList<String> imgList = new ArrayList<>();
        if(subItem.screenshots != null && subItem.screenshots.size() > 0) {
            for(RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot screenshot : subItem.screenshots) {
                imgList.add(screenshot.src);
            }
        }
        return imgList;
    }

    /**
     * Uses the first screenshot only, the same one getImageUrl picks, and returns 0 when there is
     * none; getImageHeight below follows the same rule.
     */
    @Override
    public int getImageWidth() {
        if(subItem.screenshots != null && subItem.screenshots.size() > 0) {
            return subItem.screenshots.get(0).width;
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        if(subItem.screenshots != null && subItem.screenshots.size() > 0) {
            return subItem.screenshots.get(0).height;
        }
        return 0;
    }


    @Override
    public String getTitle() {
        return subItem.title;
    }

    @Override
    public void bindVideoView(ViewGroup container, boolean isEnlarge) {

    }

    @Override
    public void preLoadVideo() {

    }

    @Override
    public void onScroll(int scrollY, View adContain) {

    }

    @Override
    public void bindAdToView(ViewGroup viewGroup, List<View> clickableViews) {

    }
    /**
     * Field initializers run before the constructor body, so both listeners exist once
     * construction ends. They keep this item and read its state only when events arrive, and the
     * same instance of each is set on every view.
     */
    public View.OnClickListener clickListener = new NativeAdClickListener(this);
    public View.OnTouchListener touchListener = new TouchPositionListener(this);
    @Override
    public void recordImpression(ViewGroup adContain, View downloadBtn) {
        // With a null container the method returns before the inherited recording, so nothing is
        // recorded and no listener is set.
        if (adContain == null) {
            return;
        }
        // Passes true as the second argument, whereas KsNativeAdItem passes false, because here
        // this class sets its own view listeners.
        super.recordImpression(adContain,true);
        adContain.setOnClickListener(clickListener);
        adContain.setOnTouchListener(touchListener);
        // The download button is optional; when it is present it shares both listeners, so its
        // clicks carry the same stored press position.
        if(downloadBtn != null) {
            downloadBtn.setOnClickListener(clickListener);
            downloadBtn.setOnTouchListener(touchListener);
        }

    }


}
