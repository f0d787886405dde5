package com.belretia.happycamp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import demo.JSBridge;
import demo.MainActivity;

import java.io.File;

import com.zaltato.sdk.util.ConnectionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shadows.ShadowDefaultClientConnectionOperator;
import shadows.ShadowSSLCertificateSocketFactory;
import wechat.StandInWeChatServer;

/** bindWechat through WXEntryActivity, the WeChat stand-in and the sign-in server stand-in over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSSLCertificateSocketFactory.class, ShadowDefaultClientConnectionOperator.class},
        instrumentedPackages = "org.apache.http.impl.conn")
public class WeChatLoginTest {
    // A new server is started for each test, so setOpenPlatformBound in one test does not reach
    // the next.
    private StandInWeChatServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandInWeChatServer.start(new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword"));
        // setup() runs onCreate, which stores this activity in JSBridge.mMainActivity; bindWechat
        // relies on that.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** bindWechat as the script calls it; returns the WXEntryActivity that sdkLogin starts. */
    private ActivityController<WXEntryActivity> bindWechat(boolean weChatInstalled) {
        // Registering the package com.tencent.mm makes the app see WeChat as installed; without it
        // the not-installed toast path runs instead.
        if (weChatInstalled) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(main.getPackageManager()).installPackage(weChat);
        }
        JSBridge.bindWechat();
        // Runs the posted main-thread work before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, start).setup();
    }

    /** Hands WeChat's reply (the activity it started) back to WXEntryActivity, then waits for the two HTTPS calls. */
    private void deliverReplyAndWait(ActivityController<WXEntryActivity> wx) throws InterruptedException {
        wx.newIntent(shadowOf(wx.get()).getNextStartedActivity());
        // The HTTPS calls run off the main thread, so the loop pumps the main looper every 20 ms
        // until WXEntryActivity finishes. If it does not finish, the loop gives up after 20
        // seconds and the assertions fail instead.
        long deadline = System.currentTimeMillis() + 20000;
        while (!wx.get().isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass runs anything posted while finishing, such as the toast or the script
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String bindResult() {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            // Keeps the last matching line, and returns null when bindWechat never reached the
            // script.
            if (item.msg.startsWith("window.H5.onGetBindWechatResult(")) found = item.msg;
        }
        return found;
    }

    @Test
    public void bindWechatSendsTheSignedInUserToTheScript() throws Exception {
        deliverReplyAndWait(bindWechat(true));
        JSONObject user = server.lastUserInfo();
        assertNotNull(user);
        // The expected call is built from the user info the server last returned, so userId and
        // unionid both carry its unionid.
        assertEquals("window.H5.onGetBindWechatResult({"
                + "userId:" + JSONObject.quote(user.getString("unionid"))
                + ",nickName:" + JSONObject.quote(user.getString("nickname"))
                + ",headimgUrl:" + JSONObject.quote(user.getString("headimgurl"))
                + ",openId:" + JSONObject.quote(user.getString("openid"))
                + ",unionid:" + JSONObject.quote(user.getString("unionid")) + "})", bindResult());
    }

    @Test
    public void failedLoginsOnlyShowAToast() throws Exception {
        ActivityController<WXEntryActivity> wx = bindWechat(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without WeChat the entry activity closes at once and starts nothing.
        assertTrue(wx.get().isFinishing());
        assertNull(shadowOf(wx.get()).getNextStartedActivity());

        // The second attempt has WeChat installed but the server reports no open-platform binding,
        // so only the toast appears.
        server.setOpenPlatformBound(false);
        deliverReplyAndWait(bindWechat(true));
        assertEquals("登录失败4", ShadowToast.getTextOfLatestToast());
        assertNull(bindResult());
    }

    /** The sign-in requests' queue: requests that finish at the same moment free their slots, so a later one still runs. */
    @Test
    public void requestsFinishingTogetherLeaveTheQueueWorking() throws Exception {
        ConnectionManager manager = new ConnectionManager();
        int requests = 1000;
        AtomicInteger finishing = new AtomicInteger();
        CountDownLatch burst = new CountDownLatch(requests);
        for (int i = 0; i < requests; i++) {
            manager.push(new Runnable() {
                @Override
                public void run() {
                    // Each request waits for a second one, then both complete together.
                    int ticket = finishing.incrementAndGet();
                    // Tickets pair up: ticket 1 spins until the count reaches 2, and so does
                    // ticket 2 ((2+1)/2*2 = 2); tickets 3 and 4 wait for 4. The spin stops after
                    // one second, so without two requests running at once each request would take
                    // a full second and the 20-second wait below would run out.
                    long end = System.nanoTime() + 1_000_000_000L;
                    while (finishing.get() < (ticket + 1) / 2 * 2 && System.nanoTime() < end) Thread.onSpinWait();
                    // Frees this request's slot from the worker thread; pairs call this at nearly
                    // the same moment.
                    manager.didComplete(this);
                    burst.countDown();
                }
            });
        }
        assertTrue(burst.await(20, TimeUnit.SECONDS));
        CountDownLatch later = new CountDownLatch(1);
        // Pushed only after the whole burst has completed; if any slot had stayed taken, it would
        // not run within the 2 seconds allowed.
        manager.push(new Runnable() {
            @Override
            public void run() {
                manager.didComplete(this);
                later.countDown();
            }
        });
        assertTrue(later.await(2, TimeUnit.SECONDS));
    }
}
