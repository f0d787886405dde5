// Stand-in for the WeChat sign-in server (api.weixin.qq.com), on 127.0.0.1:443 for tests; see the class comment.
package wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the WeChat sign-in server (api.weixin.qq.com), which cannot be reached here. It answers the two
 * OAuth calls of WXEntryActivity: /sns/oauth2/access_token (an openid and an access token made from the code) and
 * /sns/userinfo (nickname, headimgurl and, when the app is bound to an Open Platform account, unionid for that
 * openid). HTTPS on 127.0.0.1:443 with a certificate for api.weixin.qq.com that keytool makes on first start;
 * the TLS side is the Conscrypt provider the running JVM has installed (under Robolectric).
 */
public class StandInWeChatServer {
    public static final String HOST = "api.weixin.qq.com";

    private final HttpsServer server;
    private final Map<String, String> openIdByToken = new HashMap<>();
    private boolean openPlatformBound = true;
    private volatile JSONObject lastUserInfo;

    private StandInWeChatServer(HttpsServer server) {
        this.server = server;
    }

    /** Makes the key store (key and certificate for HOST) if it is missing, and starts serving. */
    public static StandInWeChatServer start(File keyStoreFile, String password) throws Exception {
        if (!keyStoreFile.exists()) {
            keyStoreFile.getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", keyStoreFile.getPath(), "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "Conscrypt");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StandInWeChatServer s = new StandInWeChatServer(https);
        https.createContext("/sns/oauth2/access_token", s::accessToken);
        https.createContext("/sns/userinfo", s::userInfo);
        https.start();
        return s;
    }

    /** WeChat gives unionid only to apps bound to an Open Platform account. */
    public void setOpenPlatformBound(boolean bound) {
        openPlatformBound = bound;
    }

    /** The last /sns/userinfo answer that held a user. */
    public JSONObject lastUserInfo() {
        return lastUserInfo;
    }

    public void stop() {
        server.stop(0);
    }

    private void accessToken(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String code = q.get("code");
        JSONObject reply = new JSONObject();
        try {
            if (isEmpty(q.get("appid")) || isEmpty(q.get("secret")) || isEmpty(code)
                    || !"authorization_code".equals(q.get("grant_type"))) {
                reply.put("errcode", 40029).put("errmsg", "invalid code");
            } else {
                String openId = "o" + Integer.toHexString((q.get("appid") + code).hashCode());
                String token = "at" + Integer.toHexString((code + q.get("secret")).hashCode());
                synchronized (openIdByToken) {
                    openIdByToken.put(token, openId);
                }
                reply.put("access_token", token).put("expires_in", 7200).put("refresh_token", "rt" + token)
                        .put("openid", openId).put("scope", "snsapi_userinfo");
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        send(ex, reply);
    }

    private void userInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String openId;
        synchronized (openIdByToken) {
            openId = openIdByToken.get(q.get("access_token"));
        }
        JSONObject reply = new JSONObject();
        try {
            if (openId == null || !openId.equals(q.get("openid"))) {
                reply.put("errcode", 40003).put("errmsg", "invalid openid");
            } else {
                reply.put("openid", openId).put("nickname", "微信用户" + openId.substring(1, 5))
                        .put("headimgurl", "https://" + HOST + "/headimg/" + openId + "/132");
                if (openPlatformBound) reply.put("unionid", "u" + openId);
                lastUserInfo = reply;
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        send(ex, reply);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ex.getRequestBody().readAllBytes();
        return q;
    }

    private static void send(HttpExchange ex, JSONObject reply) throws IOException {
        byte[] body = reply.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
