// Stand-in for Tencent GDT's UnifiedBannerADListener (not served); only the members this project calls.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADClosed();

    void onADClicked();

    void onADExposure();

    void onADLeftApplication();

    void onNoAD(AdError adError);

    void onADOpenOverlay();

    void onADCloseOverlay();
}
