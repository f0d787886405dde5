/*
 * Checks the device and utility calls the bridge offers the script: identity values, the version
 * code, the clipboard, opening a URL and restarting the app.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Device identity, version code, clipboard, open URL, restart. */
public class AppDeviceTest extends AppTestBase {
    @Test
    public void deviceIdentity() throws Exception {
        // ANDROID_ID is set first so the reported ANDROIDID can be compared; OAID comes back empty
        // here.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        JSONObject info = new JSONObject(JSBridge.getPhoneDeviceInfo());
        assertEquals("a1b2c3", info.getString("ANDROIDID"));
        assertEquals("", info.getString("OAID"));

        String uuid = JSBridge.getUUID();
        // The id is 32 lowercase hex characters and is kept under "identity" in the default
        // preferences, so a second call returns the same value.
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, PreferenceManager.getDefaultSharedPreferences(activity).getString("identity", null));
        assertEquals(uuid, JSBridge.getUUID());
        // md5 returns lowercase hex, and "abc" gives the well-known MD5 test value; empty input
        // comes back as an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JSBridge.md5("abc"));
        assertEquals("", JSBridge.md5(""));
    }

    @Test
    public void versionCodeGoesToTheScriptWithIdP() {
        // The result is not returned but sent to the script as setVersionCode, with IdP as the
        // second argument.
        JSBridge.getVersionCode();
        assertEquals(Collections.singletonList("setVersionCode(1," + MainActivity.IdP + ")"), scripts());
    }

    @Test
    public void copyOpenUrlAndRestart() {
        JSBridge.copyToClipBoard("invite-42");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Opening a URL starts an ACTION_VIEW intent with the URL as its data.
        JSBridge.goToUrl("https://example.com/page");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());

        // Restart starts MainActivity in a new task and kills this process, which ShadowProcess
        // records instead of exiting.
        JSBridge.reStartApp();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
