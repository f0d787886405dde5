/*
 * Receives a share's outcome; EGQQShare passes onError a message text, not a numeric code.
 */
package com.zaltato.sdk.qq;

public interface ShareListener {

    void onComplete();

    void onError(String code);

    void onCancel();
}
