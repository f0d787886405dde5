// Stand-in for the Kuaishou ad SDK's KsAdSDK (not served); only the members this project calls.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    /** The stand-in needs no set-up. */
    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
