/*
 * Follows a download ad from click to install. A banner shows an own item whose click hits the
 * server's click path once and queues one download in DownloadHelper's static instance, with the
 * APK URL under the server's base URL. The test writes the file into the download folder itself,
 * broadcasts the completion for the queued id, and checks the download and success reports and the
 * installer intent. A package-added broadcast then gives the install report.
 */
package nordaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.FenglingTestBase;
import com.dalneno.adSdk.NordaRia;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.common.DownloadHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** A download ad's click is resolved, the APK downloads, and download and install are reported. */
public class FenglingDownloadTest extends FenglingTestBase {

    @Test
    public void clickResolvesDownloadsAndReportsDownloadAndInstall() throws Exception {
        server.register("dl", server.ownItem("dl", 12));
        AdSetting setting = setting("dl");
        setting.adContainer = container;
        new NordaRia().showBannerAd(setting, listener(BannerAdListener.class));
        awaitEvent("onAdPresent");
        container.getChildAt(0).performClick();
        // The download is queued only after the click has been resolved, so the test polls until
        // DownloadHelper exists and holds one entry.
        await("download enqueued", () -> DownloadHelper.mDownloadHelper != null && DownloadHelper.mDownloadHelper.downloadInfos.size() == 1);
        assertEquals(1, server.hits.stream().filter(h -> h.equals("/click/dl")).count());
        DownloadHelper.DownloadInfo info = DownloadHelper.mDownloadHelper.downloadInfos.get(0);
        assertEquals(server.baseUrl + "/c/dl.apk", info.getDownloadUrl());

        // DownloadManager finishes: the file is in place and the completion is broadcast.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/dalneno/download"), info.getFileName());
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        // The completion is matched to the queued entry by its download id; the download report
        // carries cid=clk-dl, and so does the later install report.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, info.getDownloadId()));
        idle();
        assertEquals(1, reports("/t/dl/download?cid=clk-dl"));
        assertEquals(1, reports("/t/dl/dsuccess"));
        Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Adding the package named in this broadcast triggers the install report; the written file
        // is deleted at the end.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:stand.in.dl")));
        idle();
        assertEquals(1, reports("/t/dl/install?cid=clk-dl"));
        apk.delete();
    }
}
