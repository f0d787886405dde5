/*
 * Builds a SplashView the way its loader would, calls loadAd with a slot holding one creative,
 * then attaches it. Splash callbacks go into events, and a local server records tracking requests.
 * The entity helper wraps a creative fragment with an action URL and the creativeview, vm, cm and
 * skip_urls lists, all pointing at the server; __DOWN_X__ is filled with the touch-down x. The
 * tests cover image, cached-video and HTML creatives, the click and skip paths, and three failure
 * codes. The Choreographer is paused so the countdowns advance only through idleFor.
 */
package com.calbetor.sdk.core.inner.sdk.ads.splash;

import static com.calbetor.JmTestSupport.idleFor;
import static com.calbetor.JmTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.calbetor.JmTestSupport;
import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntityData;
import com.calbetor.sdk.common.ads.widget.CountDownView;
import com.calbetor.sdk.core.inner.SdkManager;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMSplashVideoView;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.CountdownView;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** SplashView built and wired as the JM splash loader would, for each kind of creative. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
    private Activity activity;
    private JmTestSupport track;
    private final List<String> events = new ArrayList<>();
    private File image;

    @Before
    public void setUp() throws Exception {
        // Paused before any countdown view is built, so the 3 s countdowns follow the looper clock
        // in idleFor's steps.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "jm-app", false, false);
        track = new JmTestSupport();
        // A 4x4 PNG gives image creatives a local file URI, and a missing sibling file is used
        // later to force a load failure.
        image = new File(activity.getCacheDir(), "splash.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
    }

    @After
    public void tearDown() {
        track.stop();
    }

    /**
     * mtype is fixed to "1" here, while the HTML tests pass their own JSON with mtype "2" instead
     * of calling this helper.
     */
    private String entity(String creative) {
        return "{\"mtype\":\"1\"," + creative + ",\"ad_action\":{\"action\":\"1\",\"url\":\"https://example.com/land?x=__DOWN_X__\"},"
                + "\"creativeview\":[\"" + track.url("/cv") + "\"],\"vm\":[\"" + track.url("/vm") + "\"],"
                + "\"cm\":[\"" + track.url("/cm?x=__DOWN_X__") + "\"],\"skip_urls\":[\"" + track.url("/skip") + "\"]}";
    }

    /** The loader's part: views, wiring, the slot with its entity, then loadAd(slot) and attach. */
    private SplashView show(String entityJson, long timeout, View cover) {
        JmAdSlot slot = new JmAdSlot.Builder().setSlotId("splash-1").build();
        // The timeout varies by test (3000, 1000 or 0). countTime 3 gives the three-second
        // countdowns the tests time with idleFor.
        slot.time = timeout;
        slot.countTime = 3;
        // The single creative is wrapped in adEntityList, since AdEntityData is parsed from that
        // shape.
        slot.adEntity = new Gson().fromJson("{\"adEntityList\":[" + entityJson + "]}", AdEntityData.class);
        SplashView view = new SplashView(activity, new AdCallbacks.SplashCallback() {
            public void onAdError(AdError error) { events.add("error " + error.getErrorCode()); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
            public void onDisplayAd() { events.add("display"); }
        });
        view.container = new FrameLayout(activity);
        view.skipCountDownView = new CountDownView(activity);
        view.countdownView = new CountdownView(activity);
        // The splash view is the ring countdown's own listener. The skip countdown gets the skip
        // handler and the ring gets the close handler, and both are added above the container.
        view.countdownView.setCountdownListener(view);
        view.skipCountDownView.setOnClickListener(new SkipClickListener(view));
        view.countdownView.setOnClickListener(new CloseClickListener(view));
        view.addView(view.container);
        view.addView(view.skipCountDownView, new FrameLayout.LayoutParams(200, 80));
        view.addView(view.countdownView, new FrameLayout.LayoutParams(80, 80));
        view.loadListener = () -> events.add("loaded");
        // Set before loading; the first test expects it to be null again once the splash closes.
        SplashAdHolder.instance = view;
        // loadAd runs before the view is attached. A cover view, when given, is added after the
        // splash in the same FrameLayout, so it is drawn over it.
        view.loadAd(slot);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        if (cover != null) root.addView(cover);
        activity.setContentView(root);
        return view;
    }

    @Test
    public void imageSplashDisplaysAndClosesWhenTheSkipCountdownEnds() throws Exception {
        // With a 3000 ms timeout the image displays and both creativeview and vm are hit. The skip
        // countdown then closes the splash between 2900 and 3100 ms of looper time.
        SplashView view = show(entity("\"pic\":[\"" + image.toURI() + "\"]"), 3000, null);
        until(() -> events.contains("display"));
        assertEquals(List.of("loaded", "display"), events);
        assertEquals(View.VISIBLE, view.skipCountDownView.getVisibility());
        until(() -> track.hits.size() == 2);
        assertTrue(track.hits.containsAll(List.of("/cv", "/vm")));
        idleFor(2900);
        assertEquals(List.of("loaded", "display"), events);
        idleFor(200);
        assertEquals(List.of("loaded", "display", "close"), events);
        assertNull(SplashAdHolder.instance);
    }

    @Test
    public void tapRunsTheClickActionOnceAndStopsTheCountdown() throws Exception {
        SplashView view = show(entity("\"pic\":[\"" + image.toURI() + "\"]"), 0, null);
        until(() -> events.contains("display"));
        // The creative's view is the container's first child. A down at x=12 fills __DOWN_X__ in
        // both the landing URL and the cm URL. Two clicks give one click callback, and with no
        // close after 4000 ms the click must have stopped the countdown.
        View gif = view.container.getChildAt(0);
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 5, 0));
        gif.performClick();
        gif.performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/land?x=12", opened.getDataString());
        until(() -> track.hits.contains("/cm?x=12"));
        idleFor(4000);
        assertEquals(List.of("loaded", "display", "click"), events);
    }

    @Test
    public void skipButtonReportsAndCloses() throws Exception {
        SplashView view = show(entity("\"pic\":[\"" + image.toURI() + "\"]"), 0, null);
        until(() -> events.contains("display"));
        // Clicking the skip countdown hits the skip URL and reports close exactly once.
        view.skipCountDownView.performClick();
        until(() -> track.hits.contains("/skip"));
        idleFor(4000);
        assertEquals(List.of("loaded", "display", "close"), events);
    }

    @Test
    public void cachedVideoPlaysWithTheRingCountdown() throws Exception {
        String url = "https://cdn.example.com/splash.mp4";
        SplashView view = show(entity("\"video\":\"" + url + "\""), 0, null);
        // The video creative is a JMSplashVideoView wrapping a VideoView whose path is the SDK
        // cache path for the URL. The shadow VideoView never prepares media itself, so the test
        // calls onPrepared to start playback.
        VideoView video = (VideoView) ((JMSplashVideoView) view.container.getChildAt(0)).getChildAt(0);
        assertEquals(SdkManager.getInstance().getCachePath(url), shadowOf(video).getVideoPath());
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        until(() -> events.contains("display"));
        assertEquals(List.of("loaded", "display"), events);
        // A video shows the ring countdown, which closes the splash after the same 3 s as the
        // image case.
        assertEquals(View.VISIBLE, view.countdownView.getVisibility());
        assertTrue(video.isPlaying());
        idleFor(2900);
        assertEquals(List.of("loaded", "display"), events);
        idleFor(200);
        assertEquals(List.of("loaded", "display", "close"), events);
    }

    @Test
    public void htmlSplashCountsAsLoadedAtOnce() throws Exception {
        // The HTML creative reports loaded synchronously inside show, before any looper step, and
        // display follows later.
        show("{\"mtype\":\"2\",\"html\":\"<p>ad</p>\",\"creativeview\":[],\"vm\":[]}", 0, null);
        assertEquals(List.of("loaded"), events);
        until(() -> events.contains("display"));
    }

    /** The ErrorUtils codes a splash reports: load failure, timeout, covered view. */
    @Test
    public void failuresReachTheListenerWithTheirCodes() throws Exception {
        // A file URI to a missing image gives error 25088 as the only event. The test then waits
        // up to 5 s for a display without asserting that one arrived.
        show(entity("\"pic\":[\"" + new File(image.getParent(), "missing.png").toURI() + "\"]"), 0, null);
        until(() -> !events.isEmpty());
        assertEquals(List.of("error 25088"), events);
        until(() -> events.contains("display"));

        events.clear();
        // A remote video that is never prepared, with a 1000 ms timeout, gives display followed by
        // error 25345.
        show(entity("\"video\":\"https://cdn.example.com/never-ready.mp4\""), 1000, null);
        until(() -> events.size() == 2);
        assertEquals(List.of("display", "error 25345"), events);

        events.clear();
        // A plain View laid over the splash covers it, so the HTML creative loads and then reports
        // 25089.
        show("{\"mtype\":\"2\",\"html\":\"<p>ad</p>\"}", 0, new View(activity));
        until(() -> events.size() == 2);
        assertEquals(List.of("loaded", "error 25089"), events);
    }
}
