/*
 * Callbacks that each ad wrapper here raises for ad load, show, click, close, reward and error.
 */
package com.zaltato.sdk.ad;

public interface EGADListener {
    void onADLoad();
    void onADShow();
    void onADClick();
    void onADClose();
    void onReward();
    void onError(int code, String message);
}
