// Stand-in for Tencent GDT's GDTADManager (not served); only the members this project calls.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private boolean initialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
