/*
 * load and loadImage both go through fetch, which runs on a two-thread pool. fetch looks up an
 * in-memory LRU of raw bytes keyed by URL and downloads on a miss. It then decodes a bitmap and
 * posts the result through Utils' main-thread handler. The callback therefore runs on the UI
 * thread on success and on failure alike. The context passed to getInstance is ignored, and one
 * loader and cache serve the whole process.
 */
package com.calbetor.sdk.core.inner.base.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images on a background thread, keeps their bytes in a memory cache and answers on the
 * main thread with the decoded bitmap and the raw bytes (GIFs need the bytes).
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * sizeOf makes the capacity count bytes: up to 8 MiB of encoded image data, evicting the least
     * recently used first; an image larger than that is not kept.
     */
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    /**
     * Two workers, so at most two downloads run at once and later requests queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A failed load answers with a null bitmap and null bytes; msg says why.
     */
    public void load(final String url, final ImageLoadListener listener) {
        // Adapts the listener to the callback type; its msg is the same "cache"/"net"/error
        // string, so it is not only a failure reason.
        fetch(url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, byte[] bytes, String u, String msg) {
                listener.onImageLoaded(bitmap, bytes, u, msg);
            }
        });
    }

    /**
     * from is "cache", "net" or the error message when loading failed.
     */
    public void loadImage(String url, ImageLoadCallback callback) {
        fetch(url, callback);
    }

    private void fetch(final String url, final ImageLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null URL skips the lookup, since LruCache rejects null keys, and then fails
                // inside download.
                byte[] bytes = url == null ? null : cache.get(url);
                String from = "cache";
                if (bytes == null) {
                    try {
                        bytes = download(url);
                        // Reached only after download returns, so failures are never cached and
                        // are retried on the next request.
                        cache.put(url, bytes);
                        from = "net";
                    } catch (Exception e) {
                        LogUtil.e("image load failed: " + url + " " + e);
                        // The exception text replaces the source label, which is how callers learn
                        // the load failed.
                        from = e.toString();
                    }
                }
                final byte[] data = bytes;
                // Decoded on the worker thread; bytes that don't decode give a null bitmap while
                // the bytes are still passed on.
                final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                final String msg = from;
                Utils.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(bitmap, data, url, msg);
                    }
                });
            }
        });
    }

    private static byte[] download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Loops until end of stream, where read returns -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap, byte[] bytes, String url, String msg);
    }

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap, byte[] bytes, String url, String from);
    }
}
