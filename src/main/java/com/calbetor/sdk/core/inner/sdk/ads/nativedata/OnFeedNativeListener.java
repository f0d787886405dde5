/*
 * Receives click and show events of a feed ad, each with a boolean flag.
 */
package com.calbetor.sdk.core.inner.sdk.ads.nativedata;

public interface OnFeedNativeListener {
    void onFeedClick(boolean first);

    void onFeedShow(boolean first);
}
