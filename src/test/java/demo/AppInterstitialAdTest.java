/*
 * Checks interstitial load and show through the bridge for each network, and the queue that holds
 * a load made while a show waits. Scripts are compared in order. Events that reach only the log
 * are checked with logged.
 */
package demo;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Interstitials through Pangolin (id 1) and GDT (every other id), and their queue. */
public class AppInterstitialAdTest extends AppTestBase {
    /**
     * These are the script calls for a finished load and for a shown interstitial.
     */
    static final String LOAD = "window.H5.onInvAdload()", SHOW = "window.H5.onINVAdShow()";

    @Test
    public void interstitialLoadsAndShowsPerNetwork() {
        JSBridge.loadINVAD(1, "tt-inv");
        idle();
        JSBridge.showINVAD(1, "tt-inv");
        idle();
        // The last LOAD is the slot loaded again after the show.
        assertEquals(asList(LOAD, SHOW, LOAD), scripts());

        // The log is cleared so logged only sees the GDT run.
        ShadowLog.clear();
        JSBridge.loadINVAD(6, "qq-inv");
        idle();
        JSBridge.showINVAD(6, "qq-inv");
        idle();
        // GDT's interstitial reports its show only to the log.
        assertEquals(asList(LOAD, LOAD), scripts());
        assertTrue(logged("QQINVRD-getIAD-onADOpened"));
    }

    @Test
    public void loadDuringWaitingShowIsQueuedAndLoadedAfterTheShow() {
        JSBridge.loadINVAD(1, "tt-a");
        // This show waits for the Pangolin load; the GDT load that follows is queued and loads
        // after the show.
        JSBridge.showINVAD(2, "qq-b");
        JSBridge.loadINVAD(6, "qq-z");
        idle();
        assertEquals(asList(LOAD, SHOW, LOAD), scripts());
        assertTrue(logged("QQINVRD-getIAD-onADReceive"));
    }

    @Test
    public void interstitialThatFailsToRenderIsALoadError() {
        // A render failure during load turns into a load error. The static field is reset in
        // finally so later tests render normally.
        TTNativeExpressAd.renderFailure = "template error";
        try {
            JSBridge.loadINVAD(1, "tt-inv");
            idle();
        } finally {
            TTNativeExpressAd.renderFailure = null;
        }
        assertEquals(singletonList("window.H5.onLoadINVADError()"), scripts());
    }
}
