/*
 * Checks the ring-shaped CountdownView under a paused Choreographer, so its frames only advance
 * when idleFor steps the main looper clock. Each test attaches a fresh view to a new activity, and
 * its listener records start and end into events. The cases cover when the end callback fires,
 * cancel suppressing it, measurement with and without an exact size, and the alpha of the default
 * paints.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import static com.calbetor.JmTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import com.calbetor.sdk.common.AdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;

/** The ring countdown runs for its time and reports start and end; a cancel swallows the end. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {
    private final List<String> events = new ArrayList<>();
    private CountdownView view;

    @Before
    public void setUp() {
        // Pausing must happen before the view exists, so that its animation frames are drawn only
        // as idleFor moves the clock in 10 ms steps, not in real time.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "jm-app", false, false);
        view = new CountdownView(activity);
        activity.setContentView(view);
        view.setCountdownListener(new CountdownView.CountdownListener() {
            public void startNew() { events.add("start"); }
            public void endNew() { events.add("end"); }
        });
    }

    @Test
    public void countdownRunsItsTimeThenEnds() {
        // The time is in seconds: with 3, end has not fired at 2900 ms but has fired by 3100 ms.
        view.setCountDownTime(3);
        view.start();
        idleFor(2900);
        assertEquals(List.of("start"), events);
        idleFor(200);
        assertEquals(List.of("start", "end"), events);
    }

    @Test
    public void cancelSwallowsTheEndAndTheNextRunEndsAgain() {
        view.setCountDownTime(2);
        view.start();
        idleFor(1000);
        // After a cancel at 1 s, three more seconds pass with no end. A fresh start with the same
        // 2 s reports start again and ends by 2100 ms, so a cancelled view can be reused.
        view.cancel();
        idleFor(3000);
        assertEquals(List.of("start"), events);
        view.start();
        idleFor(2100);
        assertEquals(List.of("start", "start", "end"), events);
    }

    @Test
    public void measuresToTheRingUnlessGivenAnExactSize() {
        // UNSPECIFIED specs let the view choose its own size, which must be non-zero and square.
        // EXACTLY specs are then honoured even when they are not square.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int ring = view.getMeasuredWidth();
        assertNotEquals(0, ring);
        assertEquals(ring, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(ring + 20, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ring + 30, MeasureSpec.EXACTLY));
        assertEquals(ring + 20, view.getMeasuredWidth());
        assertEquals(ring + 30, view.getMeasuredHeight());
    }

    @Test
    public void defaultLabelAndTrackColoursAreOpaque() {
        // A bare Canvas under Robolectric records draw calls. The first text event is taken as the
        // label and circle index 1 as the track, and each must have alpha 0xFF.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(0xFF, Color.alpha(drawn.getDrawnTextEvent(0).paint.getColor()));
        assertEquals(0xFF, Color.alpha(drawn.getDrawnCircle(1).paint.getColor()));
    }
}
