/*
 * All tracking requests run on one single-thread executor, so they go out one at a time in
 * submission order while callers return at once. ReportBuilder merges the plain and click-monitor
 * URL lists and fills their macros; Report.send then queues the result under the tag "builder".
 */
package com.calbetor.sdk.core.inner.sdk.report;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fires tracking URLs (HTTP GET, in the background). Click reports fill the touch macros
 * __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__ with the tap's coordinates.
 */
public class AdReporter {
    /**
     * Shared by every report; with one worker a slow URL delays the ones queued after it, each
     * waiting up to 10 s to connect and 10 s to read.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Impression report; from only goes to the log.
     */
    public static void report(List<String> urls, String from) {
        reportUrls(urls, from);
    }

    /**
     * Queues one task per URL. A null list throws here on the caller's thread, and an empty list
     * queues nothing.
     */
    public static void reportUrls(List<String> urls, final String from) {
        for (final String url : urls) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    get(url, from);
                }
            });
        }
    }

    private static void get(String url, String from) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Asking for the status code is what sends the GET; the body is never read.
            int code = conn.getResponseCode();
            conn.disconnect();
            LogUtil.d("report " + from + " " + code + " " + url);
        } catch (Exception e) {
            // Bad URLs, timeouts and I/O errors are only logged and not retried.
            LogUtil.e("report failed " + url + " " + e);
        }
    }

    /**
     * Coordinates are cast to int, dropping the fraction: a down x of 120.7 becomes "120".
     * String.replace swaps every occurrence of each macro.
     */
    public static String fillMacros(String url, float dx, float dy, float ux, float uy) {
        return url.replace("__DOWN_X__", String.valueOf((int) dx))
                .replace("__DOWN_Y__", String.valueOf((int) dy))
                .replace("__UP_X__", String.valueOf((int) ux))
                .replace("__UP_Y__", String.valueOf((int) uy));
    }

    public static class ReportBuilder {
        public List<String> urls;
        public List<String> clickMonitor;
        private float dx, dy, ux, uy;

        public ReportBuilder setTouchPoints(float dx, float dy, float ux, float uy) {
            this.dx = dx;
            this.dy = dy;
            this.ux = ux;
            this.uy = uy;
            return this;
        }

        public ReportBuilder setClickPosition(float dx, float dy, float ux, float uy) {
            return setTouchPoints(dx, dy, ux, uy);
        }

        /**
         * Null lists are skipped, and impression URLs come before click monitors. All URLs share
         * one set of touch points, which stay 0 if none were set.
         */
        public Report build() {
            List<String> all = new ArrayList<>();
            if (urls != null) {
                all.addAll(urls);
            }
            if (clickMonitor != null) {
                all.addAll(clickMonitor);
            }
            List<String> filled = new ArrayList<>();
            for (String url : all) {
                filled.add(fillMacros(url, dx, dy, ux, uy));
            }
            return new Report(filled);
        }
    }

    public static class Report {
        private final List<String> urls;

        Report(List<String> urls) {
            this.urls = urls;
        }

        public void send() {
            reportUrls(urls, "builder");
        }
    }
}
