/*
 * A loaded reward ad, shown by passing the Activity that hosts it.
 */
package com.calbetor.sdk.common.proxy;

import android.app.Activity;

public interface IRewardAd {
    void showAd(Activity activity);
}
