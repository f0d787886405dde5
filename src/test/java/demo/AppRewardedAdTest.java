/*
 * Checks rewarded and full-screen video load and show through the bridge for each network id,
 * comparing the scripts sent in order. It also covers the queue: a load made while a show waits,
 * and a failed load followed by the queued slot. Pangolin and GDT are checked through log lines,
 * Fengling through a failing ad server.
 */
package demo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalneno.adSdk.request.AdRequest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Rewarded and full-screen video through each network, and the queue rules they rest on. */
public class AppRewardedAdTest extends AppTestBase {
    /**
     * WAIT is the answer to a show asked for before any ad is loaded.
     */
    static final String LOAD = "window.H5.onADLoad()", SHOW = "window.H5.onAdShow()", CLOSE = "window.H5.onADClose()",
            ERROR = "window.H5.onLoadRVADError()", WAIT = "window.H5.onGetShowRVADResult(1)";

    /** Load, show; after the show JSBridge loads the slot again. */
    private static List<String> cycle(int adsenseid, String adid, int adtype) {
        // The log is cleared so logged only sees this cycle.
        ShadowLog.clear();
        JSBridge.loadRVAD(adsenseid, json(adid, adtype));
        idle();
        JSBridge.showRVAD(adsenseid, json(adid, adtype));
        idle();
        return scripts();
    }

    @Test
    public void eachIdRoutesToItsNetworkAndBackToTheScript() {
        // adtype 1 is rewarded video and 4 is full-screen. The log lines show id 1 going to
        // Pangolin and ids 2 and 6 to GDT.
        assertEquals(asList(LOAD, SHOW, CLOSE, LOAD), cycle(1, "tt-rv", 1));
        assertTrue(logged("PangolinRVAD-loadAd-codeId:tt-rv"));
        assertEquals(asList(LOAD, SHOW, CLOSE, LOAD), cycle(2, "qq-rv", 1));
        assertTrue(logged("QQRVAD-load-posId:qq-rv"));
        assertEquals(asList(LOAD, SHOW, CLOSE, LOAD), cycle(6, "qq-rv6", 1));
        assertTrue(logged("QQRVAD-load-posId:qq-rv6"));
        assertEquals(asList(LOAD, SHOW, CLOSE, LOAD), cycle(1, "tt-full", 4));
        assertTrue(logged("PangolinFullAD"));
        // GDT's full-screen interstitial reports no show to the wrapper.
        assertEquals(asList(LOAD, CLOSE, LOAD), cycle(2, "qq-full", 4));
        assertTrue(logged("QQINVFullRD-load-posId:qq-full"));
    }

    @Test(timeout = 60000)
    public void fenglingIdEndsInLoadErrorWhenTheAdServerIsAway() throws Exception {
        // Nothing listens on this port of this machine.
        AdRequest.AD_CONFIG_URL = "http://127.0.0.1:9/v1/a";
        // Id 3 takes the Fengling path through AdRequest. The loop has no deadline of its own and
        // relies on the 60 s test timeout.
        JSBridge.loadRVAD(3, json("fl-rv", 1));
        while (!scripts().contains(ERROR)) {
            idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void loadDuringWaitingShowReplacesQueuedSlotThatPlaysAfterTheLoad() {
        // The show comes before the Pangolin ad has loaded, so it waits; the GDT load that follows
        // replaces the queued slot.
        JSBridge.loadRVAD(1, json("tt-a", 1));
        JSBridge.showRVAD(1, json("tt-a", 1));
        JSBridge.loadRVAD(2, json("qq-b", 1));
        idle();
        // The waiting show plays the loaded ad, then the queued GDT slot loads.
        assertEquals(asList(WAIT, LOAD, SHOW, CLOSE, LOAD), scripts());
        assertTrue(logged("QQRVAD-load-posId:qq-b"));
    }

    @Test
    public void loadErrorRetriesQueuedSlotBeforeTellingTheScript() {
        // The empty ad id makes this load fail. The waiting show's slot qq-c is then loaded and
        // shown, and no LOAD follows its close.
        JSBridge.loadRVAD(1, json("", 1));
        JSBridge.showRVAD(2, json("qq-c", 1));
        idle();
        assertEquals(asList(WAIT, ERROR, LOAD, SHOW, CLOSE), scripts());
        assertTrue(logged("QQRVAD-load-posId:qq-c"));
    }

    @Test
    public void unknownIdsAndTypesReportLoadError() {
        // Id 11, and adtype 4 with id 3, are both outside what the bridge routes, so each gives
        // one ERROR.
        JSBridge.loadRVAD(11, json("x", 1));
        JSBridge.loadRVAD(3, json("x", 4));
        idle();
        assertEquals(asList(ERROR, ERROR), scripts());
    }
}
