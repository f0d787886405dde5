package com.calbetor.sdk.core.inner;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Holds the app context given to AdManager.init, and the local file cache of ad videos.
 */
public class SdkManager {
    private static SdkManager instance;
    private static Context context;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The local file a video URL is cached under: jm_video/&lt;md5 of the url&gt; in the cache dir.
     */
    public String getCachePath(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        return new File(new File(context.getCacheDir(), "jm_video"), name).getAbsolutePath();
    }
}
