package com.calbetor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Tracking-URL server on 127.0.0.1 that records each request, and looper helpers. */
public class JmTestSupport {
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public JmTestSupport() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the clock in 10 ms steps, so a paused Choreographer draws animation frames on the way. */
    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    /** Runs the main looper in 10 ms clock steps, as a device would, until the condition holds or 5 s (real) pass. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(10);
            Thread.sleep(5);
        }
    }
}
