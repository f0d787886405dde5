/*
 * Marker listener type that adds nothing to BaseListener's failure callback.
 */
package com.dalneno.adSdk.adListener;

public interface AdListener extends BaseListener {
}
