package com.dalneno.adSdk.adListener;

/**
 * Common base of the callers' listeners: every loader reports its failures through it.
 */
public interface BaseListener {
    void onAdFailed(String error);
}
