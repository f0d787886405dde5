/*
 * Interaction ad events; onAdActivityClose carries a reason string for the ad activity's close.
 */
package com.dalneno.adSdk.adListener;

public interface InteractionAdListener extends BaseListener {
    void onAdPresent();

    void onAdFailed(String error);

    void onAdClick();

    void onAdActivityClose(String closeReason);

    boolean onNordaRiaClickCallBack(String adName, Object itemsList);
}
