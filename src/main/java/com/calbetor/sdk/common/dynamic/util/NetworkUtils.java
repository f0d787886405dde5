/*
 * Classifies the active network using the context that SdkManager.init stored, so it only works
 * after init.
 */
package com.calbetor.sdk.common.dynamic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbetor.sdk.core.inner.SdkManager;

public class NetworkUtils {
    /**
     * 1 Wi-Fi, 2 any other connected network, 0 none.
     */
    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) SdkManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network reads as 0, the same as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
