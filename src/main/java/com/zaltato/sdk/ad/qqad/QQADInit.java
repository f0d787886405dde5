/*
 * Hands the context and app ID to the GDT SDK's singleton manager, which sets up the SDK for ad
 * loads.
 */
package com.zaltato.sdk.ad.qqad;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

public class QQADInit {
    /**
     * 初始化
     *
     * @param context
     * @param appId   应用ID
     */
    public static void initSDK(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }
}
