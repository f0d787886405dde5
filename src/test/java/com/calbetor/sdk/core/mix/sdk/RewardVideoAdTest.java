/*
 * Tests reward video through the Jomob adapter and through JMAD's platform waterfall, where
 * AdLoader.platformMap lists platform keys and ids in the order they are tried. setUp resets the
 * static RewardVideoAd.instance, the adapter's init flag, the platform map and dataJson, so every
 * test starts from the same state. It then initialises the adapter and GDTADManager. Callbacks are
 * recorded in events, and the main looper is drained after each load and show so that posted
 * callbacks run before the assertions.
 */
package com.calbetor.sdk.core.mix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.IRewardAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.mix.sdk.platform.request.AdLoader;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.request.RequestResult;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nordaria.platform.JomobAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Reward video through nordaria's Jomob adapter, and the platform waterfall behind JMAD. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // These statics outlive a single test, so without the reset a previous test's instance or
        // platforms would carry over. With dataJson set to {"ad":1} the first listed platform
        // serves. With it empty, the fall-through tests see JM and TUIA passed over.
        RewardVideoAd.instance = null;
        JomobAdAdapter.hasInit = false;
        AdLoader.platformMap = new LinkedHashMap<>();
        AdLoader.dataJson = "{\"ad\":1}";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JomobAdAdapter.init(activity, "jm-app");
        GDTADManager.getInstance().initWith(activity, "gdt-app");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoThroughJomobAdapter() {
        // Adding the JM entry before the adapter loads lets the served instance record "JM" as its
        // platform, as the last assertion checks.
        AdLoader.platformMap.put("JM", "jm-1");
        JomobAdAdapter adapter = new JomobAdAdapter();
        RequestResult.SdkAdItem item = new RequestResult.SdkAdItem();
        item.adPlatformId = 125;
        item.adPid = "slot-1";
        // All six tracking-URL fields share one empty list.
        item.reqtrackUrls = item.filtrackUrls = item.videoStartTrackUrls = new ArrayList<>();
        item.videoEndTrackUrls = item.videoClosedTrackUrls = item.ctrackUrls = new ArrayList<>();
        adapter.loadRewardVideoAd(activity, item, new RewardVideoAdListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdFailed(String error) { events.add("failed " + error); }
            public void onAdPresent() { events.add("present"); }
            public boolean onNordaRiaClickCallBack(String adName, Object itemsList) { return false; }
            public void onReward() { events.add("reward"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoDownloadFailed() { }
            public void onVideoDownloadSuccess() { }
        });
        // present fires once the load's posted work runs. show then delivers reward, complete and
        // dismissed in that order within a single drain.
        idle();
        assertEquals(List.of("present"), events);
        adapter.showRewardVideoAd(activity);
        idle();
        assertEquals(List.of("present", "reward", "complete", "dismissed"), events);
        assertEquals("JM", RewardVideoAd.instance.platform);
    }

    private JmRewardVideoListener recorder() {
        return new JmRewardVideoListener() {
            public void onAdError(AdError error) { events.add("error " + error.getErrorCode()); }
            public void onReward() { events.add("reward"); }
            public void onRewardVideoAdLoad() { events.add("load"); }
            // Records which platform the instance ended up on, so the waterfall tests can tell
            // which entry served.
            public void onRewardVideoCached(IRewardAd ad) { events.add("cached " + RewardVideoAd.instance.platform); }
            public void onDisplayAd() { events.add("show"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onCloseAd() { events.add("close"); }
            public void onClickAd() { events.add("click"); }
        };
    }

    private void load(String... platforms) {
        // Arguments alternate key and id. LinkedHashMap keeps insertion order, which the waterfall
        // follows.
        for (int i = 0; i < platforms.length; i += 2) AdLoader.platformMap.put(platforms[i], platforms[i + 1]);
        JMAD jmad = new JMAD();
        jmad.loadRewardVideo(activity, new JmAdSlot.Builder().setSlotId("slot-2").build(), recorder());
        idle();
        jmad.showRewardVideo(activity);
        idle();
    }

    @Test
    public void firstPlatformOfTheServerListServes() {
        // GDT is listed first and serves, so the later entries are never reached.
        load("GDT", "gdt-1", "TT", "tt-1", "JM", "jm-1");
        assertEquals(List.of("load", "cached GDT", "show", "reward", "complete", "close"), events);
    }

    @Test
    public void failedPlatformsFallThroughInOrder() {
        AdLoader.dataJson = "";
        // With empty dataJson, JM and TUIA are passed over and GDT, listed with an empty id, is
        // too. TT, the fourth entry, serves.
        load("JM", "jm-1", "TUIA", "t-1", "GDT", "", "TT", "tt-1");
        assertEquals(List.of("load", "cached TT", "show", "reward", "complete", "close"), events);
    }

    @Test
    public void allPlatformsFailingEndsInNoAdError() {
        AdLoader.dataJson = "";
        // When no listed platform can serve, only error 25344 is reported, with no load event.
        load("JM", "jm-1", "TT", "", "GDT", "");
        assertEquals(List.of("error 25344"), events);
    }

    @Test
    public void rewardOfTheShownAdKeepsItsRequestIdWhenTheAppReloadsDuringPlay() {
        AdLoader.platformMap.put("GDT", "gdt-1");
        JmAdSlot slot = new JmAdSlot.Builder().setSlotId("slot-2").build();
        JMAD jmad = new JMAD();
        jmad.loadRewardVideo(activity, slot, recorder());
        idle();
        jmad.showRewardVideo(activity);
        // The second load is issued after showing the first ad but before the looper is drained,
        // as when an app reloads during play.
        jmad.loadRewardVideo(activity, slot, recorder());
        idle();
        jmad.showRewardVideo(activity);
        idle();
        List<String> rewardRequests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JmAdReporter")) {
            // The reporter's reward lines end with the request id as the last space-separated
            // word, and the substring keeps it with its leading space.
            if (item.msg.startsWith("reward ")) rewardRequests.add(item.msg.substring(item.msg.lastIndexOf(' ')));
        }
        assertEquals(2, rewardRequests.size());
        // The two rewards must carry different ids, so the shown ad's reward is not credited to
        // the reload's request.
        assertNotEquals(rewardRequests.get(0), rewardRequests.get(1));
    }
}
