/*
 * Click and show events of one draw feed video item.
 */
package com.dalneno.adSdk.adListener;

public interface DrawFeedVideoAdItemListener {
    void onAdClick();

    void onAdShow();
}
