/*
 * Initializes the Pangolin SDK once and hands its TTAdManager to the ad classes. init runs
 * TTAdSdk.init with a fixed config only on the first call, as tracked by sInit. get returns the
 * manager whether or not init has run, and only logs a warning when it has not.
 */
package com.zaltato.sdk.ad.pangolin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaltato.sdk.util.StringUtil;

public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so later init calls are skipped.
     */
    private static boolean sInit;
    public static TTAdManager get() {
        if (!sInit) {
            StringUtil.showLog("TTAdManagerHolder-TTAdSdk is not init, please check.");
        }
        // Returned even when sInit is false, so init should run before any ad load.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, String appName) {
        doInit(context,appId,appName);
    }

    //穿山甲广告sdk的初始化操作
    private static void doInit(Context context, String appId, String appName) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context,appId,appName));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId, String appName) {
        // Only appId and appName vary between calls; every other option is fixed here.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
