package com.calbetor.sdk.common;

import android.content.Context;

import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.core.inner.SdkManager;

/**
 * SDK entry: init stores the app context the SDK's utilities use and starts the platforms it
 * finds in the app.
 */
public class AdManager {
    /**
     * Whether the Pangolin (TT) / GDT SDK is part of the app.
     */
    public static boolean hasTT = hasClass("com.bytedance.sdk.openadsdk.TTAdSdk");
    public static boolean hasGDT = hasClass("com.qq.e.comm.managers.GDTADManager");

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The two flags are not used by this client.
     */
    public void init(Context context, String appId, boolean isDebug, boolean isTest) {
        SdkManager.init(context);
        if (hasTT) {
            JMTTAdManagerHolder.init(context, appId);
        }
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
