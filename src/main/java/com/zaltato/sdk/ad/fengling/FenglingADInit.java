/*
 * Initializes the dalneno AdManager, passing it the given context and media id.
 */
package com.zaltato.sdk.ad.fengling;

import android.content.Context;

import com.dalneno.adSdk.AdManager;

public class FenglingADInit {
    public static void init(Context context, String mediaId, String adSecret, String apName, String checkCode) {
        AdManager.init(context, mediaId);
    }
}
