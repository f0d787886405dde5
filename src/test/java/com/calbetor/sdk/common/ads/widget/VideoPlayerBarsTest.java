/*
 * Drives the video player's top bar and ad card inside a Robolectric activity and records each
 * listener callback into events, checking views found by resource id. The top-bar test covers mute
 * toggling, countdown text and when the close control appears. The card test loads a local icon
 * through a Gson-built AdEntity, replays a touch to check the coordinates handed to the go
 * callback, and times the close button with the looper helpers. The last test checks the child
 * sizes that initView's arguments select.
 */
package com.calbetor.sdk.common.ads.widget;

import static com.calbetor.JmTestSupport.idleFor;
import static com.calbetor.JmTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretia.happycamp.R;
import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video player's top bar and ad card, built as the JM player would. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerBarsTest {
    private Activity activity;
    /**
     * Callbacks append here in call order, and assertions compare exact lists or read the last
     * entry. JUnit builds a new instance per test, so the list starts empty in each case.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "jm-app", false, false);
    }

    @Test
    public void topBarTogglesMuteCountsAndSkips() {
        TopBarLayout bar = new TopBarLayout(activity);
        bar.setListener(new TopBarLayout.TopBarListener() {
            public void topBarSkipVideo() { events.add("skip"); }
            public void setMute(boolean mute) { events.add("mute " + mute); }
        });
        activity.setContentView(bar);
        bar.showViewState(true, true, true, true);
        ImageView mute = bar.findViewById(R.id.jm_top_mute);
        // setMute(true) sets the mute image and also reports through the listener, giving the
        // first "mute true". Each click then flips the state and reports it, so two clicks add
        // false and then true.
        bar.setMute(true);
        assertEquals(R.drawable.jm_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.jm_unmute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(List.of("mute true", "mute false", "mute true"), events);

        TextView countdown = bar.findViewById(R.id.jm_top_countdown);
        View close = bar.findViewById(R.id.jm_top_close);
        // With 29500 of 30000 ms left the text reads "29s", so 29.5 s is shown as whole seconds
        // rounded down. At this point only the countdown and mute are shown and close stays gone.
        bar.setCountDownText(29500, 30000);
        assertEquals("29s", countdown.getText().toString());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // By 25000 ms left the close control must be visible, while at 29500 ms it was not; the
        // top text carries the same 25 seconds.
        bar.setCountDownText(25000, 30000);
        assertEquals("25s", countdown.getText().toString());
        assertEquals("奖励将于25秒后发放", ((TextView) bar.findViewById(R.id.jm_top_text)).getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Index 3 comes right after the three mute entries, so the close click must report through
        // topBarSkipVideo.
        assertEquals("skip", events.get(3));
    }

    @Test
    public void videoCardShowsTheAdAndReportsTaps() throws Exception {
        // An 8x8 PNG in the cache dir gives the card a file URI for its icon, so the image can
        // load with no server involved.
        File icon = new File(activity.getCacheDir(), "icon.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", icon);
        VideoCardLayout card = new VideoCardLayout(activity);
        card.initView(2, 1, 0);
        card.setListener(new VideoCardLayout.VideoCardListener() {
            public void closeVideoCard() { events.add("close"); }
            public void clickCardGo(float dx, float dy, float ux, float uy) { events.add("go " + dx + "," + dy + "," + ux + "," + uy); }
        });
        activity.setContentView(card);
        // Gson fills the entity from JSON keys, and apk_info.icon points at the file written
        // above.
        AdEntity ad = new Gson().fromJson("{\"title\":\"Camp\",\"desc\":\"Build\",\"comments\":\"Good\",\"app_star\":\"4.5\","
                + "\"apk_info\":{\"icon\":\"" + icon.toURI() + "\"}}", AdEntity.class);
        card.setData(ad, true);
        TextView go = card.findViewById(R.id.jm_ad_go);
        assertEquals("下载", go.getText().toString());
        assertEquals("Camp", ((TextView) card.findViewById(R.id.jm_card_title)).getText().toString());
        assertEquals("Good", ((TextView) card.findViewById(R.id.jm_card_comment)).getText().toString());
        assertNotNull(go.getAnimation());
        CornerImageView logo = card.findViewById(R.id.jm_ad_icon);
        // The icon arrives asynchronously. until steps the clock and sleeps until a drawable is
        // set or 5 s of real time pass, and the assertion after it fails if the wait ran out.
        until(() -> logo.getDrawable() != null);
        assertNotNull(logo.getDrawable());

        View root = card.findViewById(R.id.jm_video_card);
        // A down at (10,20) and an up at (30,40) on the card root are kept by the card. The later
        // go click passes them as dx, dy, ux, uy, giving "go 10.0,20.0,30.0,40.0".
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        go.performClick();
        assertEquals("go 10.0,20.0,30.0,40.0", events.get(events.size() - 1));

        View close = card.findViewById(R.id.jm_card_close);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) close.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // With argument 1 the close button is still gone at 900 ms and visible by 1100 ms, which
        // fits a delay of one second.
        card.setCloseButtonVisible(1);
        idleFor(900);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void cardLayoutFollowsPositionAndScreenType() {
        VideoCardLayout landscape = new VideoCardLayout(activity);
        landscape.initView(1, 2, 1);
        // Expected width is 90% of the shorter screen side, truncated to int; for example, a
        // shorter side of 320 gives (int) 288.0 = 288.
        int min = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        assertEquals((int) (min * 0.9), landscape.getChildAt(0).getLayoutParams().width);
        VideoCardLayout endCard = new VideoCardLayout(activity);
        // With first argument 3 the card fills its parent's height, while the card from
        // initView(1, ...) wraps its content.
        endCard.initView(3, 1, 1);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, endCard.getChildAt(0).getLayoutParams().height);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, landscape.getChildAt(0).getLayoutParams().height);
    }
}
