/*
 * Stand-in for the Fengling ad server (the remote service behind ConfigRequest.AD_CONFIG_URL and
 * AdRequest.AD_CONFIG_URL). It runs on 127.0.0.1 with an ephemeral port and answers the SDK's
 * requests: the config POST, ad requests from the items registered per adPid, creatives (a PNG it
 * draws, a small H.264/MP4 video it writes, an APK placeholder), tracking GETs (recorded in hits),
 * click resolution for GdtClickRequest and a landing page.
 */
package com.dalneno.server;

import com.dalneno.adSdk.request.RequestResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInAdServer {
    public final HttpServer httpServer;
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final String baseUrl;
    /** Path and query of every tracking GET and click-resolution POST, in arrival order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    /** JSON bodies of the config and ad requests, in arrival order. */
    public final List<String> configRequests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> adRequests = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, List<Object>> items = new ConcurrentHashMap<>();
    /** Load timeout (ms) and splash skip countdown (s) sent with every ad reply. */
    public volatile int lt = 5000;
    public volatile int dt = 3;
    /** App info of the config reply: opaque Base64 bytes, as the client never gets to read it. */
    public volatile String webSdkAppInfo = "U3RhbmRJbkFwcEluZm8=";
    /** Length of the served video in seconds (one frame a second). */
    public static final int VIDEO_SECONDS = 3;

    public StandInAdServer() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(executor);
        baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public static StandInAdServer start() throws IOException {
        StandInAdServer server = new StandInAdServer();
        server.httpServer.start();
        return server;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    public String configUrl() {
        return baseUrl + "/v1/sdkinit/info";
    }

    public String adUrl() {
        return baseUrl + "/v1/a";
    }

    /** Items answered for adPid, in order; a request gets at most its imp.adCount of them. */
    public void register(String adPid, Object... adItems) {
        items.put(adPid, new ArrayList<>(Arrays.asList(adItems)));
    }

    /** True once a tracking URL whose path starts with prefix was hit. */
    public boolean hit(String prefix) {
        synchronized (hits) {
            for (String h : hits) {
                if (h.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An own ad (adNetType 1) with one sub item named name: image, icon, video with an end card
     * linking an APK, a landing page click URL and tracking URLs under /t/name/. actionName 12 makes
     * it a download ad whose click URL resolves through /click/name.
     */
    public RequestResult.NordaRiaItem ownItem(String name, int actionName) {
        RequestResult.NordaRiaItem.NordaRiaSubItem sub = new RequestResult.NordaRiaItem.NordaRiaSubItem();
        sub.adId = 1;
        sub.adSourceMark = "stand-in";
        sub.actionName = actionName;
        sub.contentType = 4;
        sub.title = name;
        sub.desc = name + " description";
        sub.ctaText = "Open";
        sub.packageName = "stand.in." + name;
        sub.packageTitle = name;
        sub.clickUrl = actionName == 12 || actionName == 13 ? baseUrl + "/click/" + name : baseUrl + "/landing/" + name + ".html";
        sub.icon = new RequestResult.NordaRiaItem.NordaRiaSubItem.Icon();
        sub.icon.src = baseUrl + "/c/" + name + "-icon.png";
        sub.icon.width = 64;
        sub.icon.height = 64;
        RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot shot = new RequestResult.NordaRiaItem.NordaRiaSubItem.Screenshot();
        shot.src = baseUrl + "/c/" + name + ".png";
        shot.width = 600;
        shot.height = 300;
        sub.screenshots = new ArrayList<>(Collections.singletonList(shot));
        sub.imptrackUrls = track(name, "imp?pos=__ADPOS__&t=__EVENT_TIME__");
        sub.ctrackUrls = track(name, "click?x=__CLICK_DOWN_X__&y=__CLICK_DOWN_Y__");
        sub.dstrackUrls = track(name, "download?cid=__CLICK_ID__");
        sub.istrackUrls = track(name, "install?cid=__CLICK_ID__");
        sub.dsuccesstrackUrls = track(name, "dsuccess");
        sub.dfailtrackUrls = track(name, "dfail");
        sub.video = new RequestResult.NordaRiaItem.NordaRiaSubItem.Video();
        sub.video.vurl = baseUrl + "/c/" + name + ".mp4";
        sub.video.width = 64;
        sub.video.height = 64;
        sub.video.duration = VIDEO_SECONDS;
        sub.video.videoStart = track(name, "vstart");
        sub.video.videoComplete = track(name, "vcomplete");
        sub.video.videoInterrupt = track(name, "vinterrupt");
        sub.video.videoAdShow = track(name, "vadshow");
        sub.video.endcardClose = track(name, "endcardclose");
        RequestResult.NordaRiaItem.NordaRiaSubItem.VideoTracking tracking = new RequestResult.NordaRiaItem.NordaRiaSubItem.VideoTracking();
        tracking.playSec = 1;
        tracking.urls = track(name, "vsec1");
        sub.video.videoTracking = new ArrayList<>(Collections.singletonList(tracking));
        sub.video.endcardHtml = "<html><body><a href=\"" + baseUrl + "/c/" + name + ".apk\">" + name + "</a></body></html>";
        RequestResult.NordaRiaItem item = new RequestResult.NordaRiaItem();
        item.adNetType = 1;
        item.ads = new ArrayList<>(Collections.singletonList(sub));
        return item;
    }

    /** A third-party SDK slot (adNetType 2): 106 Kuaishou, 125 Jomob. */
    public RequestResult.SdkAdItem sdkItem(String name, int adPlatformId, String adPid) {
        RequestResult.SdkAdItem item = new RequestResult.SdkAdItem();
        item.adNetType = 2;
        item.adPlatformId = adPlatformId;
        item.adPid = adPid;
        item.sdkCreativeType = 1;
        item.banner = new RequestResult.SdkAdItem.Banner();
        item.banner.width = 600;
        item.banner.height = 300;
        item.imptrackUrls = track(name, "imp?pos=__ADPOS__");
        item.ctrackUrls = track(name, "click");
        item.reqtrackUrls = track(name, "req?n=__REQ_AD_CNT__");
        item.filtrackUrls = track(name, "fill?n=__FIL_AD_CNT__&e=__ERROR_CODE__");
        item.videoStartTrackUrls = track(name, "vstart");
        item.videoEndTrackUrls = track(name, "vend");
        item.videoClosedTrackUrls = track(name, "vclosed");
        return item;
    }

    public ArrayList<String> track(String name, String event) {
        return new ArrayList<>(Collections.singletonList(baseUrl + "/t/" + name + "/" + event));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = readBody(exchange.getRequestBody());
        try {
            if (path.endsWith("/v1/sdkinit/info")) {
                configRequests.add(body);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 0);
                reply.put("msg", "ok");
                reply.put("webSdkAppInfo", webSdkAppInfo);
                send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/v1/a")) {
                adRequests.add(body);
                send(exchange, 200, "application/json", adReply(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/t/")) {
                hits.add(query == null ? path : path + "?" + query);
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/click/")) {
                hits.add(path);
                String name = path.substring("/click/".length());
                String reply = "{\"ret\":0,\"data\":{\"dstlink\":\"" + baseUrl + "/c/" + name + ".apk\",\"clickid\":\"clk-" + name + "\"}}";
                send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/landing/")) {
                String name = path.substring("/landing/".length()).replace(".html", "");
                String html = "<html><head><title>" + name + " landing</title></head><body><a href=\"" + baseUrl + "/c/" + name + ".apk\">" + name + "</a></body></html>";
                send(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.contains("-icon") ? new Color(0x2E7D32) : new Color(0x1565C0)));
            } else if (path.endsWith(".mp4")) {
                send(exchange, 200, "video/mp4", mp4(VIDEO_SECONDS));
            } else if (path.endsWith(".apk")) {
                // An APK file is a ZIP archive, but this body is plain text holding the requested
                // path, so only the URL and the MIME type look like a real package and no
                // installer can open what is downloaded.
                send(exchange, 200, "application/vnd.android.package-archive", ("stand-in apk " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** code 0 with up to imp.adCount registered items, or code 2 for an adPid with no items. */
    public String adReply(String body) {
        JsonObject imp = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("imp");
        String adPid = imp != null && imp.has("adPid") ? imp.get("adPid").getAsString() : "";
        int adCount = imp != null && imp.has("adCount") ? imp.get("adCount").getAsInt() : 1;
        List<Object> registered = items.get(adPid);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (registered == null || registered.isEmpty()) {
            reply.put("code", 2);
            reply.put("msg", "no ad for adPid " + adPid);
            return new Gson().toJson(reply);
        }
        reply.put("code", 0);
        reply.put("msg", "ok");
        reply.put("rid", "rid-" + adRequests.size());
        reply.put("rt", 0);
        reply.put("lt", lt);
        reply.put("dt", dt);
        reply.put("items", registered.subList(0, Math.min(Math.max(adCount, 1), registered.size())));
        return new Gson().toJson(reply);
    }

    public static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(data);
        }
    }

    /** A 64x64 PNG of one colour. */
    public static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- video: 64x64 H.264 Baseline, every frame an IDR of I_PCM macroblocks, in an MP4 ----

    static final int W = 64, H = 64;

    /** Bit writer for H.264 NAL payloads (RBSP), with Exp-Golomb codes. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1, len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        void align() {
            while (n != 0) {
                u(1, 0);
            }
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }

    /** NAL header byte plus the RBSP with emulation prevention bytes. */
    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);          // profile_idc Baseline
        b.u(8, 0xC0);        // constraint_set0/1
        b.u(8, 10);          // level 1.0
        b.ue(0);             // seq_parameter_set_id
        b.ue(0);             // log2_max_frame_num_minus4
        b.ue(2);             // pic_order_cnt_type
        b.ue(1);             // max_num_ref_frames
        b.u(1, 0);           // gaps_in_frame_num_value_allowed_flag
        b.ue(W / 16 - 1);    // pic_width_in_mbs_minus1
        b.ue(H / 16 - 1);    // pic_height_in_map_units_minus1
        b.u(1, 1);           // frame_mbs_only_flag
        b.u(1, 1);           // direct_8x8_inference_flag
        b.u(1, 0);           // frame_cropping_flag
        b.u(1, 0);           // vui_parameters_present_flag
        return nal(0x67, b.trailing());
    }

    static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);             // pic_parameter_set_id
        b.ue(0);             // seq_parameter_set_id
        b.u(1, 0);           // entropy_coding_mode_flag (CAVLC)
        b.u(1, 0);           // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);             // num_slice_groups_minus1
        b.ue(0);             // num_ref_idx_l0_default_active_minus1
        b.ue(0);             // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);           // weighted_pred_flag
        b.u(2, 0);           // weighted_bipred_idc
        b.ue(0);             // pic_init_qp_minus26 (se 0)
        b.ue(0);             // pic_init_qs_minus26 (se 0)
        b.ue(0);             // chroma_qp_index_offset (se 0)
        b.u(1, 0);           // deblocking_filter_control_present_flag
        b.u(1, 0);           // constrained_intra_pred_flag
        b.u(1, 0);           // redundant_pic_cnt_present_flag
        return nal(0x68, b.trailing());
    }

    /** One IDR picture; the luma level moves with the frame so the frames differ. */
    static byte[] idr(int frame) {
        Bits b = new Bits();
        b.ue(0);             // first_mb_in_slice
        b.ue(7);             // slice_type I (all slices)
        b.ue(0);             // pic_parameter_set_id
        b.u(4, 0);           // frame_num
        b.ue(frame % 2);     // idr_pic_id, differs between neighbouring IDRs
        b.u(1, 0);           // no_output_of_prior_pics_flag
        b.u(1, 0);           // long_term_reference_flag
        b.ue(0);             // slice_qp_delta (se 0)
        for (int mb = 0; mb < (W / 16) * (H / 16); mb++) {
            b.ue(25);        // mb_type I_PCM
            b.align();       // pcm_alignment_zero_bits
            for (int i = 0; i < 256; i++) {
                b.u(8, 0x40 + 0x30 * (frame % 3));
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, 0x5A);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, 0xF0);
            }
        }
        return nal(0x65, b.trailing());
    }

    static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.write(p, 0, p.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        try {
            d.writeInt(8 + body.size());
            d.writeBytes(type);
            body.writeTo(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Big-endian fields: each value is written with the byte count that follows it. */
    static byte[] fields(long... sizeValuePairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < sizeValuePairs.length; i += 2) {
            int size = (int) sizeValuePairs[i];
            for (int k = size - 1; k >= 0; k--) {
                out.write((int) (sizeValuePairs[i + 1] >> (8 * k)));
            }
        }
        return out.toByteArray();
    }

    static final long[] MATRIX = {4, 0x00010000, 4, 0, 4, 0, 4, 0, 4, 0x00010000, 4, 0, 4, 0, 4, 0, 4, 0x40000000};

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    public static byte[] mp4(int seconds) {
        byte[] sps = sps(), pps = pps();
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            byte[] frame = idr(i);
            samples.add(concat(fields(4, frame.length), frame));
        }
        int duration = seconds * 1000;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), fields(4, 512),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = moov(sps, pps, samples, duration, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(sps, pps, samples, duration, offset);
        return concat(ftyp, moov, box("mdat", samples.toArray(new byte[0][])));
    }

    static byte[] moov(byte[] sps, byte[] pps, List<byte[]> samples, int duration, int chunkOffset) {
        byte[] mvhd = box("mvhd", fields(4, 0, 4, 0, 4, 0, 4, 1000, 4, duration, 4, 0x00010000, 2, 0x0100, 2, 0, 4, 0, 4, 0),
                fields(MATRIX), fields(4, 0, 4, 0, 4, 0, 4, 0, 4, 0, 4, 0, 4, 2));
        byte[] tkhd = box("tkhd", fields(4, 3, 4, 0, 4, 0, 4, 1, 4, 0, 4, duration, 4, 0, 4, 0, 2, 0, 2, 0, 2, 0, 2, 0),
                fields(MATRIX), fields(4, (long) W << 16, 4, (long) H << 16));
        byte[] mdhd = box("mdhd", fields(4, 0, 4, 0, 4, 0, 4, 1000, 4, duration, 2, 0x55C4, 2, 0));
        byte[] hdlr = box("hdlr", fields(4, 0, 4, 0), "vide".getBytes(StandardCharsets.US_ASCII),
                fields(4, 0, 4, 0, 4, 0), "VideoHandler\0".getBytes(StandardCharsets.US_ASCII));
        byte[] vmhd = box("vmhd", fields(4, 1, 2, 0, 2, 0, 2, 0, 2, 0));
        byte[] dinf = box("dinf", box("dref", fields(4, 0, 4, 1), box("url ", fields(4, 1))));
        byte[] avcC = box("avcC", fields(1, 1, 1, 66, 1, 0xC0, 1, 10, 1, 0xFF, 1, 0xE1, 2, sps.length), sps,
                fields(1, 1, 2, pps.length), pps);
        byte[] avc1 = box("avc1", fields(4, 0, 2, 0, 2, 1, 2, 0, 2, 0, 4, 0, 4, 0, 4, 0, 2, W, 2, H,
                4, 0x00480000, 4, 0x00480000, 4, 0, 2, 1), new byte[32], fields(2, 0x18, 2, 0xFFFF), avcC);
        byte[] stsd = box("stsd", fields(4, 0, 4, 1), avc1);
        byte[] stts = box("stts", fields(4, 0, 4, 1, 4, samples.size(), 4, 1000));
        byte[] stsc = box("stsc", fields(4, 0, 4, 1, 4, 1, 4, samples.size(), 4, 1));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] s : samples) {
            sizes.write(fields(4, s.length), 0, 4);
        }
        byte[] stsz = box("stsz", fields(4, 0, 4, 0, 4, samples.size()), sizes.toByteArray());
        byte[] stco = box("stco", fields(4, 0, 4, 1, 4, chunkOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl)));
        return box("moov", mvhd, trak);
    }

    /** Starts a server with one own reward video item under adPid "demo" and prints its URLs. */
    public static void main(String[] args) throws IOException {
        StandInAdServer server = start();
        server.register("demo", server.ownItem("demo", 0));
        System.out.println("config: " + server.configUrl());
        System.out.println("ads:    " + server.adUrl() + "  (adPid \"demo\")");
    }
}
