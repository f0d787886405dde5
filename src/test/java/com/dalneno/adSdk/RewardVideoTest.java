/*
 * Plays the SDK's own reward video from load to dismissal against the server and checks the
 * listener events and tracking hits. Each test loads an own item and lets playRewardVideo finish
 * the video download and hand the player its surface. It then advances the main looper clock
 * through the 3000 ms video.
 */
package com.dalneno.adSdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.request.RequestResult;
import com.dalneno.felinksdk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Own reward video and RewardVideoActivity: download, play, countdown, mute, end card, reward, dismiss. */
public class RewardVideoTest extends FenglingTestBase {
    @Test
    public void ownRewardVideoDownloadsPlaysRewardsAndDismisses() throws Exception {
        load(server.ownItem("rv", 0)).showRewardVideoAd(activity);
        RewardVideoActivity rv = playRewardVideo(activity);
        // 3200 ms passes the 3000 ms length registered for the video, so playback ends and the end
        // card's WebView shows.
        play(3200);
        assertEquals(View.VISIBLE, rv.browserWebView.getVisibility());
        rv.closeButton.performClick();
        await("end card close report", () -> server.hit("/t/rv/endcardclose"));
        // The reward comes before complete, and dismissed only after the close button.
        assertEquals(asList("present", "downloadSuccess", "reward", "complete", "dismissed"), events);
        assertTrue(rv.isFinishing());
        // Each of these tracking paths must have reached the server during this one play.
        for (String event : new String[]{"imp", "vstart", "vsec1", "vcomplete", "vadshow"}) {
            assertTrue(event, server.hit("/t/rv/" + event));
        }
    }

    @Test
    public void playerCountsDownMutesAndShowsInfoPanelWithoutEndCard() throws Exception {
        RequestResult.NordaRiaItem item = server.ownItem("rv", 0);
        // With no end card HTML, the end of the video shows the info panel instead of the browser
        // WebView.
        item.ads.get(0).video.endcardHtml = null;
        load(item).showRewardVideoAd(activity);
        RewardVideoActivity rv = playRewardVideo(activity);
        play(1100);
        assertEquals("1", rv.countdownView.getText().toString());
        rv.onBackPressed();
        assertFalse("back is ignored while the video plays", rv.isFinishing());
        // Mute sets the player's left volume to 0 and shows the mute drawable; a second click
        // brings the volume back to 1.
        rv.muteButton.performClick();
        assertEquals(0f, shadowOf(rv.videoPlayer.mMediaPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.mute, shadowOf(rv.muteButton.getDrawable()).getCreatedFromResId());
        rv.muteButton.performClick();
        assertEquals(1f, shadowOf(rv.videoPlayer.mMediaPlayer).getLeftVolume(), 0);
        // Another 2000 ms, 3100 ms in all, takes playback past its end, after which back is no
        // longer ignored.
        play(2000);
        assertEquals(View.VISIBLE, rv.infoLayout.getVisibility());
        assertEquals("rv", rv.infoTitle.getText().toString());
        assertEquals(View.GONE, rv.browserWebView.getVisibility());
        rv.onBackPressed();
        assertTrue(rv.isFinishing());
    }

    @Test
    public void preloadShowAnswersNoLoaderNotReadyAndShown() throws Exception {
        // States from each showPreloadRewardVideoAd call, in order: 3 before any load, 2 while the
        // load is in flight, 0 once present has arrived.
        List<Integer> states = new ArrayList<>();
        NordaRia nordaRia = new NordaRia();
        nordaRia.showPreloadRewardVideoAd(activity, (state, msg) -> states.add(state));
        server.register("rv", server.ownItem("rv", 0));
        nordaRia.loadRewardVideoAd(setting("rv"), listener);
        // This is called right after the load starts, before the reply is handled on the main
        // looper, so the ad is not ready yet.
        nordaRia.showPreloadRewardVideoAd(activity, (state, msg) -> states.add(state));
        await("present", () -> events.contains("present"));
        nordaRia.showPreloadRewardVideoAd(activity, (state, msg) -> states.add(state));
        assertEquals(asList(3, 2, 0), states);
        assertEquals(RewardVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await("impression report", () -> server.hit("/t/rv/imp"));
    }
}
