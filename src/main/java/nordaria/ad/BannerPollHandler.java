/*
 * Handler that checks, on each dispatched message, whether the banner container is visible enough
 * and holds an ad; if so it reports the show URLs, otherwise it tries again later.
 */
package nordaria.ad;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import nordaria.util.ViewVisibility;

public class BannerPollHandler extends Handler {
    public final BannerAdController outer;

    public BannerPollHandler(BannerAdController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The test is strictly greater than 80, so a container exactly 80 percent visible does not
        // count.
        boolean isShow = false;

        // 可见比例超过80%时上报曝光，否则500ms后再检查
        if (ViewVisibility.getVisiblePercent(BannerAdController.getAdContainer(outer)) > 80 && BannerAdController.getCurrentAd(outer) != null)
            isShow = true;

        if (isShow) {
            ArrayList<String> showUrls = BannerAdController.getAdPlatform(outer).getAdShowUrls(BannerAdController.getCurrentAd(outer));
            BannerAdController.getAdPlatform(outer).reportOnShow(BannerAdController.getAdContainer(outer).getContext(), showUrls);

            BannerAdController.setBannerShown(outer, false);
        } else if (!BannerAdController.isBannerShown(outer)) {
            // Retrying stops once isBannerShown returns true.
            Handler handler = outer.refreshHandler;
            handler.sendMessageDelayed(handler.obtainMessage(0), 500);
        }
    }
}
