package nordaria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.common.DownloadHelper;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.ConfigRequest;
import com.dalneno.server.StandInAdServer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;

/** A host activity, the SDK pointed at the stand-in ad server, and the callbacks a caller gets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class FenglingTestBase {
    protected StandInAdServer server;
    protected Activity activity;
    protected FrameLayout container;
    /** Every callback the listeners got, as "method" or "method:message". */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInAdServer.start();
        ConfigRequest.AD_CONFIG_URL = server.configUrl();
        AdRequest.AD_CONFIG_URL = server.adUrl();
        DownloadHelper.mDownloadHelper = null;
        AdManager.hasInit = false;
        AdManager.CHANNEL = "";
        AdManager.mSplashAdCallBack = null;
        KsAdPlatform.hasInit = false;
        JomobAdAdapter.hasInit = false;
        RecordingWebView.URLS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted at install on a device; own ads check it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from Volley's threads). */
    protected void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; events " + events + "; reports " + RecordingWebView.URLS);
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    protected void awaitEvent(String event) throws InterruptedException {
        await(event, () -> events.contains(event));
    }

    protected AdSetting setting(String adPid) {
        return new AdSetting.Builder(adPid).setContext(activity).build();
    }

    /** A listener of the given type that records each callback in events. */
    protected <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            events.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof String ? ":" + args[0] : ""));
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    protected static int reports(String fragment) {
        int n = 0;
        for (String url : RecordingWebView.URLS) {
            if (url.contains(fragment)) n++;
        }
        return n;
    }

    protected void awaitReport(String fragment) throws InterruptedException {
        await("report " + fragment, () -> reports(fragment) > 0);
    }
}
