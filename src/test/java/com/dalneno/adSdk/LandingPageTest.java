/*
 * Drives an own ad's click from a playing reward video into the landing page activity and
 * DownloadManager, then checks the tracking hits the server records. clickAdBar brings each test
 * to the click. Each test then follows the intents the SDK starts, the completed downloads and the
 * install broadcast.
 */
package com.dalneno.adSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adAction.WebViewActivityForJS;
import com.dalneno.felinksdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Landing page and the app downloads an own ad's click leads to, with their download and install reports. */
public class LandingPageTest extends FenglingTestBase {

    /** Clicks the ad bar of a playing own reward video. */
    private void clickAdBar(String name, int actionName) throws Exception {
        // actionName picks where the click leads: the tests use 0 for the landing page and 12 for
        // a download resolved through the server.
        load(server.ownItem(name, actionName)).showRewardVideoAd(activity);
        RewardVideoActivity rv = playRewardVideo(activity);
        rv.rewardBar.performClick();
        assertTrue(events.contains("click"));
        // Reports reach the server from other threads, so await keeps idling the main looper until
        // the hit is recorded.
        await("click report", () -> server.hit("/t/" + name + "/click"));
    }

    private static void installed(String packageName) {
        // The tests expect the install report only after this package-added broadcast for the ad's
        // package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    @Test
    public void landingPageShowsTitleGoesBackAndDownloadsApkLinks() throws Exception {
        clickAdBar("lp", 0);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivityForJS page = Robolectric.buildActivity(WebViewActivityForJS.class, landing).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.baseUrl + "/landing/lp.html", shadowOf(web).getLastLoadedUrl());
        // The title comes from the page's title tag, which FetchingWebView passes to the chrome
        // client when the landing URL loads.
        assertEquals("lp landing", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // True means the page handles the APK link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl + "/c/lp.apk"));
        // The page closes after a delay, so 400 ms of looper time passes before checking.
        play(400);
        assertTrue("an APK link closes the page", page.isFinishing());
        // This writes the file and broadcasts completion; the installer intent with the APK MIME
        // type follows.
        completeDownloads();
        await("download report", () -> server.hit("/t/lp/download"));
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        installed("stand.in.lp");
        await("install report", () -> server.hit("/t/lp/install"));

        // A fresh page from the same intent tests the back button on its own.
        WebViewActivityForJS again = Robolectric.buildActivity(WebViewActivityForJS.class, landing).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void downloadAdResolvesItsClickAndReportsWithTheClickId() throws Exception {
        clickAdBar("dl", 12);
        // The video's download is the first id, so the resolved app download must appear at the
        // next id once /click/dl has been hit.
        await("resolved download", () -> server.hit("/click/dl") && downloads().getRequest(firstDownload() + 1) != null);
        completeDownloads();
        // The cid parameter must carry the click id clk-dl from the resolved click.
        await("download report", () -> server.hit("/t/dl/download?cid=clk-dl"));
        installed("stand.in.dl");
        await("install report", () -> server.hit("/t/dl/install?cid=clk-dl"));
    }
}
