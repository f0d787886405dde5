/*
 * Checks that the bridge's alert calls show a dialog with the given text and that support opens a
 * human conversation for the given user.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zaltato.sdk.aihelp.AIHelp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Alerts and customer support. */
public class AppAlertAndSupportTest extends AppTestBase {
    /**
     * Reads the most recent dialog, so after a second alert it sees the second message; it fails
     * if that dialog is not showing.
     */
    private static String shownAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void alertsShowTheMessage() {
        JSBridge.showUpdateAlert("New version");
        // Each call is followed by idle so posted work runs before the dialog is read.
        idle();
        assertEquals("New version", shownAlert());
        JSBridge.showLoadingAlert("Still loading");
        idle();
        assertEquals("Still loading", shownAlert());
    }

    @Test
    public void supportOpensHumanConversationForTheUser() {
        // The first recorded AIHelp message must be the init, made before the test itself runs.
        assertTrue(messages("AIHelp").get(0).startsWith("init appKey="));
        AIHelp.clickShow("player-7");
        assertTrue(messages("AIHelp").contains("showConversation user=player-7 intent=HUMAN_SUPPORT humanButtonInBot=false"));
    }
}
