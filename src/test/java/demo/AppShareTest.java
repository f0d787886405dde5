/*
 * Shares an image file through the bridge to WeChat or QQ and checks the result the script
 * receives. Each test installs the target app first. WeChat's answer comes back through
 * WXEntryActivity, QQ's through an activity result for the started request.
 */
package demo;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belretia.happycamp.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Share an image file to WeChat (channel 1) or QQ (channel 2); the script hears the result. */
public class AppShareTest extends AppTestBase {
    /**
     * Writes a three-byte file in the cache dir; only its path is passed to share.
     */
    private String image() throws Exception {
        File f = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getPath();
    }

    private void install(String pkg) {
        // Registering the package makes the target app appear installed in the package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Shares to QQ and answers as the QQ app would, with resultCode. */
    private void shareToQQ(int resultCode) throws Exception {
        install("com.tencent.mobileqq");
        JSBridge.share(2, image(), "", "");
        ShadowActivity.IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
        // The QQ share is started for a result with this request code. receiveResult then delivers
        // resultCode for that intent, as the QQ app would.
        assertEquals(10103, qq.requestCode);
        shadowOf(activity).receiveResult(qq.intent, resultCode, new Intent());
        idle();
    }

    @Test
    public void shareToWeChatReportsSuccess() throws Exception {
        install("com.tencent.mm");
        JSBridge.share(1, image(), "", "");
        // A WeChat share starts WXEntryActivity in this app rather than an outside app.
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, start).setup();
        // WeChat answers by starting WXEntryActivity again; singleTask hands it to the running one.
        wx.newIntent(shadowOf(wx.get()).getNextStartedActivity());
        idle();
        assertEquals(singletonList("window.H5.onShareResult(true)"), scripts());
    }

    @Test
    public void shareToQQReportsSuccess() throws Exception {
        shareToQQ(Activity.RESULT_OK);
        assertEquals(singletonList("window.H5.onShareResult(true)"), scripts());
    }

    @Test
    public void cancelledShareReportsFalse() throws Exception {
        // A cancelled result must reach the script as false.
        shareToQQ(Activity.RESULT_CANCELED);
        assertEquals(singletonList("window.H5.onShareResult(false)"), scripts());
    }
}
