/*
 * Holds the SDK's callback interfaces; the splash callback reports a load error, a click, a close
 * and a display.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.inner.sdk.listener.AdListener;

public final class AdCallbacks {

    public interface SplashCallback extends AdListener {
        void onAdError(AdError error);

        void onClickAd();

        void onCloseAd();

        void onDisplayAd();
    }
}
