/*
 * Starts TTAdSdk behind a static flag, so repeated init calls configure it with the app id only
 * once; get() delegates to TTAdSdk.getAdManager.
 */
package com.calbetor.sdk.common.dynamic;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Pangolin (TT) SDK start for the SDK's TT platform.
 */
public class JMTTAdManagerHolder {
    public static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
            sInit = true;
        }
    }
}
