package com.dalneno.adSdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

/** Fengling SDK against the stand-in ad server; WebViews fetch the URLs they load so tracking reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FenglingTestBase.FetchingWebView.class)
public abstract class FenglingTestBase {
    public static StandInAdServer server;
    protected Activity activity;
    private static final Set<Long> delivered = new HashSet<>();

    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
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
        nordaRia.loadRewardVideoAd(setting(activity, "rv"), listener);
        await(() -> !events.isEmpty());
        assertEquals(asList("present"), events);
        return nordaRia;
    }

    @Before
    public void startServer() throws IOException {
        pointAt(StandInAdServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Points the SDK at s. The SDK keeps its DownloadHelper (and its receiver) for the process, so
     * each test gets a fresh one; install grants INTERNET on a device, Robolectric grants nothing.
     */
    public static void pointAt(StandInAdServer s) {
        server = s;
        ConfigRequest.AD_CONFIG_URL = s.configUrl();
        AdRequest.AD_CONFIG_URL = s.adUrl();
        DownloadHelper.mDownloadHelper = null;
        delivered.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    public static AdSetting setting(Context context, String adId) {
        AdSetting.Builder builder = new AdSetting.Builder(adId);
        builder.setContext(context);
        return new AdSetting(builder);
    }

    /** Idles the main looper until cond holds; Volley answers from its own threads. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; ad requests: " + server.adRequests.size() + ", hits: " + server.hits);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
        shadowOf(Looper.getMainLooper()).idle();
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

    public static void play(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Fetches the http pages it loads and tells its chrome client the page title, as a browser would. */
    @Implements(WebView.class)
    public static class FetchingWebView extends ShadowWebView {
        @RealObject WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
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
