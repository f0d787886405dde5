/*
 * Shows banners through the bridge in MainActivity's banner dialog and hides them again. It also
 * places a Pangolin banner directly, with no listener.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.belretia.happycamp.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.zaltato.sdk.ZaltaToSDKApi;

import org.junit.Test;

/** showBAD puts the banner into the banner dialog, hideBAD empties and hides it. */
public class AppBannerAdTest extends AppTestBase {
    @Test
    public void bannerShowsInTheDialogAndHides() {
        // Hiding before any banner was shown is harmless.
        JSBridge.hideBAD();
        idle();
        // The first argument picks the network; with 2 below, the dialog holds a
        // UnifiedBannerView.
        JSBridge.showBAD(1, json("tt-banner", 2));
        idle();
        BannerDialog dialog = MainActivity.mBannerDialog;
        FrameLayout box = dialog.findViewById(R.id.boxBanner);
        assertTrue(dialog.isShowing());
        assertEquals(1, box.getChildCount());

        // Hiding removes the banner view as well as closing the dialog, so the box is empty.
        JSBridge.hideBAD();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, box.getChildCount());

        // The second banner goes into the same dialog object and box.
        JSBridge.showBAD(2, json("qq-banner", 2));
        idle();
        assertTrue(dialog.isShowing());
        assertTrue(box.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void pangolinBannerWithoutListenerIsPlaced() {
        FrameLayout box = new FrameLayout(activity);
        // A null listener must not stop the banner view from being added to the box.
        ZaltaToSDKApi.loadTTABAD(activity, "tt-banner", box, 320, 250, null);
        idle();
        assertEquals(1, box.getChildCount());
    }
}
