/*
 * Checks the rules the ad loaders keep. loadReward builds an AdSetting with a chosen context and
 * starts a reward load, awaitPlatform also waits until a platform has been chosen, and failures
 * counts the failure events. The tests cover the timeout taken from the reply's lt, the fallback
 * to the next item, a single failure reaching the caller, the platform chosen per item, the
 * failures caused by a caller's mistakes, and when a reward video already on disk plays without a
 * new download.
 */
package nordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.FenglingTestBase;
import com.dalneno.adSdk.NordaRia;
import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.common.DownloadHelper;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.server.StandInAdServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;

/** The rules the ad loaders rest on: timeout, fallback, one failure, platform choice, and the caller's mistakes. */
public class FenglingRulesTest extends FenglingTestBase {

    /**
     * The context is set per call so a test can pass the application context instead of the
     * activity.
     */
    private NordaRia loadReward(String adPid, Context context) {
        NordaRia nordaRia = new NordaRia();
        nordaRia.loadRewardVideoAd(new com.dalneno.adSdk.AdSetting.Builder(adPid).setContext(context).build(), listener(RewardVideoAdListener.class));
        return nordaRia;
    }

    private NordaRia awaitPlatform(String adPid, Context context) throws InterruptedException {
        NordaRia nordaRia = loadReward(adPid, context);
        // Polling on currentPlatform waits out the network request until an item has been handed
        // to a platform.
        await("platform for " + adPid, () -> nordaRia.mRewardVideoAd.currentPlatform != null);
        return nordaRia;
    }

    private long failures() {
        return events.stream().filter(e -> e.startsWith("onAdFailed")).count();
    }

    @Test
    public void timeoutIsTheReplysLtCappedAtTenSeconds() throws Exception {
        AdManager.initWith(activity, "site", null, null, null, "jm-app");
        server.register("jm", server.sdkItem("jm", 125, "3001"));
        // Jomob serves only an Activity, so with the application context nothing answers.
        for (int lt : new int[]{300, 20000}) {
            events.clear();
            server.lt = lt;
            awaitPlatform("jm", activity.getApplicationContext());
            // For lt=300 the timeout is 300 ms; for lt=20000 it is capped at 10000 ms. One ms
            // short of it leaves no event, and two more ms give exactly one timeout failure.
            long timeout = Math.min(lt, 10000);
            play(timeout - 1);
            assertTrue(events.isEmpty());
            play(2);
            assertEquals(List.of("onAdFailed:load base ad time out"), events);
        }
    }

    @Test
    public void failureTriesTheNextQueuedItemAndReachesTheCallerOnce() throws Exception {
        AdManager.initWith(activity, "site", null, null, "ks-app");
        // Two items for one position: ks0 has position id "0" and fails, reported as fill n=0 with
        // e=40003, then ks1 loads, so the caller sees only onAdLoad.
        server.register("fb", server.sdkItem("ks0", 106, "0"), server.sdkItem("ks1", 106, "3005"));
        com.dalneno.adSdk.AdSetting setting = setting("fb");
        setting.adCount = 2;
        new NordaRia().loadDrawFeedVideoAd(setting, activity, listener(DrawFeedVideoAdLoadListener.class));
        awaitEvent("onAdLoad");
        assertEquals(List.of("onAdLoad"), events);
        assertEquals(1, reports("/t/ks0/fill?n=0&e=40003"));

        // A failure, then the timeout: the caller hears of it once.
        events.clear();
        // With lt=500 the load also times out after its failure, yet 1 s of play leaves only the
        // posId failure, so the timeout adds no second report.
        server.lt = 500;
        server.register("none", server.sdkItem("ksA", 106, "0"));
        loadReward("none", activity);
        await("failure", () -> failures() > 0);
        play(1000);
        assertEquals(List.of("onAdFailed:posId is empty"), events);
    }

    @Test
    public void platformIsChosenByItemTypeAndPlatformId() throws Exception {
        server.register("own", server.ownItem("own", 0));
        server.register("ks", server.sdkItem("ks", 106, "3002"));
        server.register("jm", server.sdkItem("jm", 125, "3003"));
        server.register("other", server.sdkItem("other", 999, "3004"));
        // A platform that was not started takes nothing.
        loadReward("ks", activity);
        // Before initWith no platform is started, so even a ks item ends in the no-ads failure.
        awaitEvent("onAdFailed:No Ads loaded or permission check failed.");
        AdManager.initWith(activity, "site", null, null, "ks-app", "jm-app");
        assertEquals(NordaRiaPlatform.class, awaitPlatform("own", activity).mRewardVideoAd.currentPlatform.getClass());
        assertEquals(KsAdPlatform.class, awaitPlatform("ks", activity).mRewardVideoAd.currentPlatform.getClass());
        // currentPlatform is set here even though, with the application context, the load never
        // answers.
        assertEquals(JomobAdAdapter.class, awaitPlatform("jm", activity.getApplicationContext()).mRewardVideoAd.currentPlatform.getClass());
        events.clear();
        // Platform id 999 matches no platform, so the load fails with the same message.
        loadReward("other", activity);
        awaitEvent("onAdFailed:No Ads loaded or permission check failed.");
    }

    @Test
    public void callersMistakesEndInTheirFailureCallback() throws Exception {
        // A banner without adContainer fails before any request: the event is already recorded
        // when the call returns.
        new NordaRia().showBannerAd(setting("bn"), listener(BannerAdListener.class));
        assertEquals(List.of("onAdFailed:AdSetting: adContainer is null."), events);

        loadReward("no-ads", activity);
        awaitEvent("onAdFailed:request ad config fail");

        // A draw feed reply with nothing a draw platform takes.
        server.register("draw", server.ownItem("draw", 0));
        new NordaRia().loadDrawFeedVideoAd(setting("draw"), activity, listener(DrawFeedVideoAdLoadListener.class));
        awaitEvent("onAdLoadFail:No Ads loaded or permission check failed.");
        // Two ad requests in all, the no-ads one and the draw one; the banner sent none.
        assertEquals(2, server.adRequests.size());

        events.clear();
        // The socket is closed when the block ends, so nothing listens on that port, and the
        // request to it must end in the same config failure.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            AdRequest.AD_CONFIG_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/v1/a";
        }
        loadReward("rv", activity);
        awaitEvent("onAdFailed:request ad config fail");
    }

    @Test
    public void rewardVideoOnDiskStartsAtOnceOnlyWhenTheAppDownloadedIt() throws Exception {
        server.register("rv", server.ownItem("rv", 0));
        NordaRia nordaRia = loadReward("rv", activity);
        awaitEvent("onAdPresent");
        // A file of the expected name that no download of the app wrote is downloaded afresh.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/dalneno/download"),
                new DownloadHelper.DownloadInfo(RewardVideoActivity.videoNordaRiaItem.video.vurl).getFileName());
        // DownloadInfo derives the file name from the video URL, so this file sits where a
        // finished download would.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "not a video".getBytes());
        // The file on disk alone is not used: the player does not start, one download is
        // requested, and isAdStarted turns true only after completeDownloads.
        nordaRia.showRewardVideoAd(activity);
        RewardVideoActivity first = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertFalse(first.isAdStarted);
        assertEquals(1, downloads().getRequestCount());
        completeDownloads();
        assertTrue(first.isAdStarted);
        first.finish();

        // The app's finished download is used at once.
        events.clear();
        // After the app's own download, the second show plays that file at once from its path with
        // the mute button visible. It reports onVideoDownloadSuccess, and the download count stays
        // at one.
        nordaRia = loadReward("rv", activity);
        awaitEvent("onAdPresent");
        nordaRia.showRewardVideoAd(activity);
        RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(player.isAdStarted);
        assertEquals(video.getAbsolutePath(), player.mVideoPath);
        assertEquals(View.VISIBLE, player.muteButton.getVisibility());
        assertEquals(List.of("onAdPresent", "onVideoDownloadSuccess"), events);
        assertEquals(1, downloads().getRequestCount());
        video.delete();
    }
}
