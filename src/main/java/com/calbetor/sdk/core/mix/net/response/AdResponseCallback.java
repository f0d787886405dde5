/*
 * Receives the server's ad response for a slot, or an error.
 */
package com.calbetor.sdk.core.mix.net.response;

import com.calbetor.sdk.common.ads.AdError;

public interface AdResponseCallback {
    void onError(AdError adError);

    void onResponse(AdResponse adResponse);
}
