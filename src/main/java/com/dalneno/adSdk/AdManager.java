/*
 * Sets up the SDK's process-wide static state. init stores the site id, starts the request manager
 * and fires a config request whose returned string is kept in key. initWith starts each ad
 * platform adapter only when its AdConfig flag is on and its app id is non-empty, then stores the
 * site id, starts OAID lookup and sets hasInit. All fields are public static, so any caller in the
 * process sees and can change them.
 */
package com.dalneno.adSdk;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.adSdk.request.ConfigRequest;
import com.dalneno.adSdk.request.RequestData;
import com.dalneno.adSdk.request.RequestManager;

import nordaria.init.ConfigCallback;
import nordaria.platform.PlaceholderAdAdapter;
import nordaria.platform.JomobAdAdapter;
import nordaria.platform.KsAdPlatform;
import nordaria.platform.NoOpAdPlatform;
import nordaria.platform.NoOpInteractionAdPlatform;
import nordaria.util.OaidHelper;
import nordaria.config.AdConfig;

public class AdManager {
    /**
     * Set to true only at the end of the five-argument initWith; init never changes it.
     */
    public static boolean hasInit = false;
    public static SplashAdCallBack mSplashAdCallBack;
    /**
     * Stays an empty string until setChannel is called; the three-argument init does not set it.
     */
    public static String CHANNEL = "";
    /**
     * Holds whatever ConfigRequest.requestAd returned during init, and is empty before init runs.
     */
    public static String key = "";

    public interface SplashAdCallBack{
        public void onFinish();
    }

    public static String getOAID(Context context) {
        return OaidHelper.getOAID(context);
    }

    public static void setChannel(String channel) {
        CHANNEL = channel;
    }

    /**
     * @param context
     * @param siteId
     */
    public static void init(Context context, String siteId) {
        RequestData.setSiteId(siteId);
        // The request manager is initialized before the ConfigRequest is created and used.
        RequestManager.getInstance().init(context);
        ConfigRequest configRequest = new ConfigRequest();
        key = configRequest.requestAd(context, new ConfigCallback(context));
    }

    // Does nothing; the arguments are ignored.
    public static void init(Context context, String siteId, final String channel) {
    }

    /**
     * initWith
     * @param context
     * @param siteId
     */
    public static void initWith(Context context, String siteId, String gdtAppId, String toutiaoAppId,
                                String ksAppId, String jomobAppId) {

        if (AdConfig.jomobEnabled && !TextUtils.isEmpty(jomobAppId)) {
            // The Jomob adapter starts first; the five-argument overload then runs, so this path
            // also sets the site id, OAID and hasInit.
            JomobAdAdapter.init(context, jomobAppId);
        }
        initWith(context, siteId, gdtAppId, toutiaoAppId, ksAppId);
    }

    public static void initWith(Context context, String siteId, String gdtAppId, String toutiaoAppId, String ksAppId) {
        // TextUtils.isEmpty treats null and "" alike, so passing null for an app id skips that
        // platform without any error.
        if (AdConfig.placeholderEnabled && !TextUtils.isEmpty(gdtAppId)) {
            PlaceholderAdAdapter.init(context, gdtAppId);
        }
        if (AdConfig.noOpEnabled && !TextUtils.isEmpty(toutiaoAppId)) {
            NoOpAdPlatform.init(context, toutiaoAppId);
        }
        if (AdConfig.ksEnabled && !TextUtils.isEmpty(ksAppId)) {
            KsAdPlatform.init(context, ksAppId);
        }
        // This platform takes no app id and starts if either of its two flags is set.
        if (AdConfig.noOpAltEnabled || AdConfig.noOpAltEnabledSecond) {
            NoOpInteractionAdPlatform.init(context);
        }
        RequestData.setSiteId(siteId);
        OaidHelper.init(context);
        // Becomes true even when every platform was skipped.
        hasInit = true;
    }
}
