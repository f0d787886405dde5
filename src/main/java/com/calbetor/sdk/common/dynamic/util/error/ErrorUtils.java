/*
 * Maps an SDK error code to a new AdError with a Chinese message. A code not listed gets 未知错误
 * (unknown error) and keeps the code it was given.
 */
package com.calbetor.sdk.common.dynamic.util.error;

import com.calbetor.sdk.common.ads.AdError;

/**
 * The SDK's error codes and their messages.
 */
public class ErrorUtils {

    public static AdError getErrorInfo(int code) {
        String msg;
        switch (code) {
            // 16384 reports that the SDK is not initialized; the 245xx to 253xx codes cover load
            // errors, no fill, timeouts, a covered view and missing platform SDKs.
            case 16384:
                msg = "SDK未初始化";
                break;
            case 24576:
                msg = "广告加载异常";
                break;
            case 25088:
                msg = "广告加载失败";
                break;
            case 25089:
                msg = "广告视图被遮挡超过70%";
                break;
            case 25344:
                msg = "没有可用的广告";
                break;
            case 25345:
                msg = "广告加载超时";
                break;
            case 25346:
                msg = "没有配置广点通SDK";
                break;
            case 25347:
                msg = "没有配置穿山甲SDK";
                break;
            case 25352:
                msg = "没有初始化广点通SDK";
                break;
            case 25353:
                msg = "没有初始化穿山甲SDK";
                break;
            default:
                msg = "未知错误";
                break;
        }
        return new AdError(code, msg);
    }
}
