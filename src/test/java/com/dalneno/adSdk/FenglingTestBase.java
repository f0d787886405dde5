package com.dalneno.adSdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.common.DownloadHelper;
import com.dalneno.adSdk.common.TextureVideoPlayer;
import com.dalneno.adSdk.request.AdRequest;
import com.dalneno.adSdk.request.ConfigRequest;
import com.dalneno.adSdk.request.RequestResult;
import com.dalneno.felinksdk.R;
import com.dalneno.server.StandInAdServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;

/**
 * Fengling SDK against the stand-in ad server: a host activity, the callbacks a caller gets, and
 * WebViews that keep and fetch the URLs they load so tracking reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FenglingTestBase.FetchingWebView.class)
public abstract class FenglingTestBase {
    public static StandInAdServer server;
    protected Activity activity;
    protected FrameLayout container;
    private static final Set<Long> delivered = new HashSet<>();

    /** Every callback the listeners got: "method" or "method:message" from listener(type), a short name from listener. */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final RewardVideoAdListener listener = new RewardVideoAdListener() {
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdFailed(String error) { events.add("failed " + error); }
        public void onAdPresent() { events.add("present"); }
        public boolean onNordaRiaClickCallBack(String adName, Object itemsList) { return false; }
        public void onReward() { events.add("reward"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onVideoDownloadFailed() { events.add("downloadFailed"); }
        public void onVideoDownloadSuccess() { events.add("downloadSuccess"); }
    };

    /** Loads item through NordaRia as a caller does; the listener records what it hears. */
    protected NordaRia load(RequestResult.NordaRiaItem item) throws Exception {
        server.register("rv", item);
        NordaRia nordaRia = new NordaRia();
        nordaRia.loadRewardVideoAd(setting("rv"), listener);
        await("first callback", () -> !events.isEmpty());
        assertEquals(asList("present"), events);
        return nordaRia;
    }

    @Before
    public void startServer() throws IOException {
        pointAt(StandInAdServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Points the SDK at s. The SDK keeps its DownloadHelper (and its receiver) and its start flags for
     * the process, so each test starts afresh; install grants INTERNET on a device, Robolectric grants nothing.
     */
    public static void pointAt(StandInAdServer s) {
        server = s;
        ConfigRequest.AD_CONFIG_URL = s.configUrl();
        AdRequest.AD_CONFIG_URL = s.adUrl();
        DownloadHelper.mDownloadHelper = null;
        AdManager.hasInit = false;
        AdManager.CHANNEL = "";
        AdManager.mSplashAdCallBack = null;
        KsAdPlatform.hasInit = false;
        JomobAdAdapter.hasInit = false;
        FetchingWebView.URLS.clear();
        delivered.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from Volley's threads). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; ad requests: " + server.adRequests.size() + "; hits " + server.hits + "; reports " + FetchingWebView.URLS);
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

    /** How many loaded URLs contain fragment. */
    protected static int reports(String fragment) {
        int n = 0;
        for (String url : FetchingWebView.URLS) {
            if (url.contains(fragment)) n++;
        }
        return n;
    }

    public static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    public static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Id of the first queued download. */
    public static long firstDownload() {
        long id = 0;
        while (downloads().getRequest(id) == null) id++;
        return id;
    }

    /** Destination file of a queued download. */
    public static File destination(long id) {
        return new File(shadowOf(downloads().getRequest(id)).getDestination().getPath());
    }

    /** Plays DownloadManager's part: fetches each new request into its destination, then broadcasts completion. */
    public static void completeDownloads() throws IOException {
        for (long id = 0; id < 20; id++) {
            if (downloads().getRequest(id) == null || !delivered.add(id)) continue;
            File dest = destination(id);
            dest.getParentFile().mkdirs();
            Files.write(dest.toPath(), get(shadowOf(downloads().getRequest(id)).getUri().toString()));
            shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        idle();
    }

    /**
     * Builds the RewardVideoActivity that host started, plays DownloadManager's part for its video
     * (3 s, registered with the MediaPlayer shadow) and gives the player its surface.
     */
    public static RewardVideoActivity playRewardVideo(Activity host) throws IOException {
        RewardVideoActivity rv = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(destination(firstDownload()).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertEquals("progress shows while the video downloads", View.VISIBLE, rv.downloadProgressBar.getVisibility());
        completeDownloads();
        assertEquals(View.GONE, rv.downloadProgressBar.getVisibility());
        ((TextureVideoPlayer) rv.findViewById(R.id.media_player)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        return rv;
    }

    public static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps every URL it loads (the SDK sends each tracking URL by loading it in a hidden WebView), fetches
     * the http pages it loads and tells its chrome client the page title, as a browser would.
     */
    @Implements(WebView.class)
    public static class FetchingWebView extends ShadowWebView {
        public static final List<String> URLS = new CopyOnWriteArrayList<>();
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            URLS.add(url);
            if (!url.startsWith("http://127.0.0.1")) return;
            try {
                String page = new String(get(url), "UTF-8");
                int start = page.indexOf("<title>"), end = page.indexOf("</title>");
                if (start >= 0 && end > start && getWebChromeClient() != null) {
                    getWebChromeClient().onReceivedTitle(real, page.substring(start + 7, end));
                }
            } catch (IOException ignored) {
            }
        }
    }
}
