/*
 * Covers start-up and the fields of an ad request. AdManager.init sends one config request
 * carrying the site id and releases a splash shown before it, while initWith starts the platforms
 * whose app ids it receives and sets hasInit. Another test reads the JSON body of a reward request
 * for the channel, the position and the device fields. The last test points ConfigRequest at a
 * local server that answers with an empty body, which must end in onFail.
 */
package nordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.FenglingTestBase;
import com.dalneno.adSdk.NordaRia;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.request.ConfigRequest;
import com.dalneno.adSdk.request.RequestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;

import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;

/** Start-up (config request, platform start, channel) and the device fields of a request. */
public class FenglingInitTest extends FenglingTestBase {

    @Test
    public void initAsksTheServerAndInitWithStartsKuaishouAndJomob() throws Exception {
        // A splash shown before the start waits for the config reply.
        server.register("sp", server.ownItem("sp", 0));
        AdSetting splash = setting("sp");
        splash.adContainer = container;
        // The splash is shown before init, so onAdPresent comes only after the config reply, and
        // exactly one config request is sent.
        new NordaRia().showSplashAd(splash, listener(SplashAdListener.class));
        AdManager.init(activity, "site-7");
        awaitEvent("onAdPresent");
        assertEquals(1, server.configRequests.size());
        JsonObject body = JsonParser.parseString(server.configRequests.get(0)).getAsJsonObject();
        assertEquals("site-7", body.getAsJsonObject("site").get("id").getAsString());
        // The app info of the reply cannot be decrypted as written: nothing is started from it,
        // but the waiting splash is released.
        assertFalse(AdManager.hasInit);

        // With the site id and four app ids, including the ks and jm ones, KsAdPlatform and
        // JomobAdAdapter report started and AdManager.hasInit turns true.
        AdManager.initWith(activity, "site-7", "gdt-app", "tt-app", "ks-app", "jm-app");
        assertTrue(KsAdPlatform.hasInit);
        assertTrue(JomobAdAdapter.hasInit);
        assertTrue(AdManager.hasInit);
    }

    @Test
    public void adRequestCarriesChannelSlotAndDeviceFields() throws Exception {
        // The channel set before loading goes into imp.channel of the next request; rv-none has no
        // item registered, so only the request body is checked.
        AdManager.setChannel("channel-9");
        new NordaRia().loadRewardVideoAd(setting("rv-none"), listener(RewardVideoAdListener.class));
        await("ad request", () -> server.adRequests.size() == 1);
        JsonObject body = JsonParser.parseString(server.adRequests.get(0)).getAsJsonObject();
        JsonObject imp = body.getAsJsonObject("imp");
        assertEquals("channel-9", imp.get("channel").getAsString());
        assertEquals("rv-none", imp.get("adPid").getAsString());
        JsonObject device = body.getAsJsonObject("device");
        assertEquals(Build.MODEL, device.get("dm").getAsString());
        assertEquals(Build.MANUFACTURER, device.get("brand").getAsString());
        assertEquals(activity.getPackageName(), device.get("packageName").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.get("osvCode").getAsString());
        assertEquals("1.3.20", device.get("sdkVer").getAsString());
        assertEquals(4, device.get("platform").getAsInt());
        // rslt must be two digit runs joined by '*', for example 1080*1920; ua must be non-empty
        // and sendtime positive.
        assertTrue(device.get("rslt").getAsString().matches("\\d+\\*\\d+"));
        assertFalse(device.get("ua").getAsString().isEmpty());
        assertTrue(device.get("sendtime").getAsLong() > 0);
    }

    @Test
    public void emptyConfigReplyEndsInFailure() throws Exception {
        // Port 0 lets the system pick a free port, and a response length of -1 makes HttpServer
        // send the 200 with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // The static config URL is pointed at this server; the empty body must end in onFail
            // alone, with no other callback.
            ConfigRequest.AD_CONFIG_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/v1/sdkinit/info";
            RequestManager.getInstance().init(activity);
            new ConfigRequest().requestAd(activity, listener(ConfigRequest.OnCallBack.class));
            awaitEvent("onFail");
            assertEquals(List.of("onFail"), events);
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            empty.stop(0);
        }
    }
}
