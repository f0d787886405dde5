/*
 * Exercises MonitorView's impression and click reporting against a local HTTP server that records
 * each request path. The entity holds one impression URL under vm, one click URL under cm with a
 * __DOWN_X__ placeholder, and an action URL. Attaching the view to root fires show callbacks, and
 * a click opens the action URL and hits the click URL. Tracking requests arrive asynchronously, so
 * the tests poll track.hits with until.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import static com.calbetor.JmTestSupport.idle;
import static com.calbetor.JmTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calbetor.JmTestSupport;
import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.OnFeedNativeListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feed impression and click tracking, as a feed ad's view holder uses MonitorView. */
@RunWith(RobolectricTestRunner.class)
public class MonitorViewTest {
    private Activity activity;
    private JmTestSupport track;
    private MonitorView view;
    private FrameLayout root;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "jm-app", false, false);
        track = new JmTestSupport();
        view = new MonitorView(activity);
        // __DOWN_X__ is filled with the x of the last touch-down, so a down at x=7 yields
        // /clk?x=7, and with no touch it becomes x=0.
        view.setAdEntity(new Gson().fromJson("{\"vm\":[\"" + track.url("/imp") + "\"],\"cm\":[\"" + track.url("/clk?x=__DOWN_X__") + "\"],"
                + "\"ad_action\":{\"action\":\"1\",\"url\":\"https://example.com/feed\"}}", AdEntity.class));
        view.setOnFeedListener(new OnFeedNativeListener() {
            public void onFeedClick(boolean first) { events.add("click " + first); }
            public void onFeedShow(boolean first) { events.add("show " + first); }
        });
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test releases its port.
        track.stop();
    }

    @Test
    public void impressionOnceShowOnEveryAttachClickOpensAndReports() throws Exception {
        // Attach, detach and attach again: the first attach reports show true and the second show
        // false, yet the impression URL is hit only once, as the final hits list shows.
        root.addView(view);
        idle();
        root.removeView(view);
        root.addView(view);
        idle();
        assertEquals(List.of("show true", "show false"), events);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7, 8, 0));
        view.performClick();
        // The action URL reaches the started intent as its data string.
        assertEquals("https://example.com/feed", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        until(() -> track.hits.size() == 2);
        assertEquals(List.of("/imp", "/clk?x=7"), track.hits);
    }

    @Test
    public void clicksWithin300msAreDroppedAndOnlyTheFirstIsReported() throws Exception {
        root.addView(view);
        idle();
        // Two clicks in quick succession count as one. After 320 ms of real time a third click is
        // accepted and reported as click false, yet only one click request is sent. The test waits
        // with Thread.sleep because looper idling does not move this window.
        view.performClick();
        view.performClick();
        Thread.sleep(320);
        view.performClick();
        assertEquals(List.of("show true", "click true", "click false"), events);
        // The extra real-time wait gives any second click request time to arrive before the exact
        // list is compared.
        Thread.sleep(300);
        until(() -> track.hits.size() >= 2);
        assertEquals(List.of("/imp", "/clk?x=0"), track.hits);
    }
}
