/*
 * Starts the app through AppTestBase and checks the state right after start: the loading dialog is
 * the latest dialog and is showing, JSBridge holds the activity, and the engine's view is the
 * first child of the window content. It also checks that OAID is empty and that three app ids from
 * string resources were stored in preferences under fixed keys. It then prints the window content,
 * the tips text and what the engine and script logs hold.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belretia.happycamp.R;
import com.zaltato.sdk.util.PreferenceUtil;

import layaair.game.Market.GameEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start shows the loading screen and the engine view, sets up JSBridge and the SDK settings. */
public class AppStartTest extends AppTestBase {
    @Test
    public void startShowsLoadingScreenAndEngineView() {
        assertSame(MainActivity.mSplashDialog, ShadowDialog.getLatestDialog());
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(GameEngine.getInstance().game_plugin_get_view(), content.getChildAt(0));
        assertEquals("", MainActivity.OAID);
        // Each id is read back through PreferenceUtil under the key the start wrote it to, so a
        // renamed key or resource fails here.
        assertEquals(activity.getString(R.string.wx_app_id), PreferenceUtil.getString(activity, "zaltatoWeiXinAppId"));
        assertEquals(activity.getString(R.string.wx_app_secret), PreferenceUtil.getString(activity, "zaltatoWeiXinAppSecret"));
        assertEquals(activity.getString(R.string.qq_app_id), PreferenceUtil.getString(activity, "qqAppId"));
        // What the program shows when started this way (README's start command).
        System.out.println("window content: " + content.getChildAt(0) + "; loading screen showing: "
                + MainActivity.mSplashDialog.isShowing() + " with tips \""
                + ((TextView) MainActivity.mSplashDialog.findViewById(R.id.tipsView)).getText() + "\"");
        System.out.println("engine: " + messages("LayaEngine") + "; scripts received: " + scripts());
    }
}
