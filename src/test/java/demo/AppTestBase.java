/*
 * Base for the app tests. Before each test it resets JSBridge's static ad flags to false and its
 * two pending positions to -1 by reflection, builds and sets up MainActivity under Robolectric,
 * and drains the main looper. The helpers read Robolectric's captured log by tag, so tests check
 * the engine's scripts and the SDK layer's lines from the log.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as the host does; JSBridge's queue state is static, so it starts clean. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Static fields outlive a test in the same JVM, so without this reset an ad loaded or
        // waiting from an earlier test would change the next one.
        for (String flag : new String[]{"isADLoaded", "isADLoading", "waitToPlay", "invWaitToPlay", "isInvADLoaded", "isInvADLoading"}) {
            setBridge(flag, false);
        }
        setBridge("nextAdsenseid", -1);
        setBridge("nextInvAdsenseid", -1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void setBridge(String name, Object value) throws Exception {
        Field f = JSBridge.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the engine stand-in received, in order. */
    protected static List<String> scripts() {
        return messages("ConchJNI");
    }

    protected static List<String> messages(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    /** True when some SDK-layer log line contains text. */
    protected static boolean logged(String text) {
        for (String m : messages("ZaltaToSDK")) if (m.contains(text)) return true;
        return false;
    }

    protected static String json(String adid, int adtype) {
        return "{\"adid\":\"" + adid + "\",\"adtype\":" + adtype + "}";
    }
}
