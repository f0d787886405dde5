package demo;

import static com.dalneno.adSdk.FenglingTestBase.await;
import static com.dalneno.adSdk.FenglingTestBase.play;
import static com.dalneno.adSdk.FenglingTestBase.playRewardVideo;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dalneno.adSdk.FenglingTestBase;
import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.server.StandInAdServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Rewarded video with a Fengling id (8; 3 to 10 but 6 load the same way): the SDK's own reward video, served by the stand-in ad server, through JSBridge. */
@Config(shadows = FenglingTestBase.FetchingWebView.class)
public class AppFenglingRewardTest extends AppTestBase {

    @Test
    public void fenglingIdPlaysOwnRewardVideoAndReportsToTheScript() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        try {
            FenglingTestBase.pointAt(server);
            server.register("fl-rv", server.ownItem("fl", 0));
            JSBridge.loadRVAD(8, json("fl-rv", 1));
            await("onADLoad", () -> scripts().contains("window.H5.onADLoad()"));
            JSBridge.showRVAD(8, json("fl-rv", 1));
            idle();
            assertEquals(RewardVideoActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
            RewardVideoActivity rv = playRewardVideo(activity);
            play(3200);
            rv.closeButton.performClick();
            idle();
            // After the show JSBridge loads the slot again, so a second onADLoad comes in between.
            List<String> scripts = new ArrayList<>(scripts());
            assertEquals("window.H5.onADLoad()", scripts.get(0));
            scripts.removeIf("window.H5.onADLoad()"::equals);
            assertEquals(asList("window.H5.onAdShow()", "window.H5.onADClose()"), scripts);
        } finally {
            server.stop();
        }
    }
}
