package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.belretia.happycamp.R;

import java.time.Duration;

import org.junit.Test;

/** A6: showSplashAD shows the ad full screen and the dialog closes when the ad ends or fails. */
public class AppSplashAdTest extends AppTestBase {
    @Test
    public void splashAdShowsAndClosesWhenItEnds() {
        JSBridge.showSplashAD(1, "tt-splash");
        SplashAdDialog dialog = MainActivity.mSplashAD;
        assertTrue(dialog.isShowing());
        idle();
        // The ad view went into the dialog's box and showed until its countdown ended.
        assertTrue(logged("PangolinSplashAD-onAdShow"));
        assertTrue(logged("PangolinSplashAD-onAdTimeOver"));
        assertEquals(0, ((FrameLayout) dialog.findViewById(R.id.splashAdBox)).getChildCount());
        assertFalse(dialog.isShowing());

        // No GDT ad for an empty position: the error arrives after GDT's minimum splash time.
        JSBridge.showSplashAD(2, "");
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }
}
