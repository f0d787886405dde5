package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.belretia.happycamp.R;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.ad.qqad.QQSplashAD;

import java.time.Duration;

import org.junit.Test;

/** showSplashAD shows the ad full screen and the dialog closes when the ad ends or fails. */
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

    @Test
    public void gdtSplashReportsItsCloseOnce() {
        FrameLayout box = new FrameLayout(activity);
        int[] closes = {0};
        QQSplashAD.loadAD(activity, box, "qq-splash", new EGADListener() {
            public void onADLoad() {}
            public void onADShow() {}
            public void onADClick() {}
            public void onADClose() { closes[0]++; }
            public void onReward() {}
            public void onError(int code, String message) {}
        });
        // Through the whole countdown, its last sub-second tick and the dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, closes[0]);
    }

    @Test
    public void splashDialogClosesWhenPangolinTimesOut() {
        TTAdNative.answerDelayMs = 5000;
        try {
            JSBridge.showSplashAD(1, "tt-splash");
            assertTrue(MainActivity.mSplashAD.isShowing());
            // The load's timeout is 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(MainActivity.mSplashAD.isShowing());
        } finally {
            TTAdNative.answerDelayMs = 0;
        }
    }
}
