/*
 * Sends show and click events from native items back to the Ks platform's reports, using the URLs
 * of the request that produced them.
 */
package nordaria.platform;

import android.content.Context;
import android.graphics.Point;

import com.dalneno.adSdk.adPlatform.NativeAdItem;

public class NativeReportListener implements NativeAdItem.ReportListener {
    public final NativeLoadCallback callback;

    public NativeReportListener(NativeLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void nativeAdOnClicked(Context context, int position, float[] touchXY) {
        // touchXY must hold at least x and y; fractions are truncated toward zero.
        Point point = new Point((int) touchXY[0], (int) touchXY[1]);
        KsAdPlatform.reportClickAlt(callback.platform, context, callback.sdkAdItem.ctrackUrls, position, point);
    }

    @Override
    public void nativeAdReportOnShow(Context context, int position) {
        // The item position is passed as the int argument of reportShow.
        KsAdPlatform.reportShow(callback.platform, context, callback.sdkAdItem.imptrackUrls, position);
    }
}
