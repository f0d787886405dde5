/*
 * Lazily created singleton factory; each create() call returns a new JMAD, so separate callers
 * keep separate reward-video state.
 */
package com.calbetor.sdk.common.ads;

import com.calbetor.sdk.common.proxy.JMAD;

public class JMADManager {
    private static JMADManager instance;

    public static synchronized JMADManager getInstance() {
        if (instance == null) {
            instance = new JMADManager();
        }
        return instance;
    }

    public JMAD create() {
        return new JMAD();
    }
}
