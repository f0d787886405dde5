package com.calbetor.sdk.core.inner.sdk.listener;

/**
 * Base type of the SDK's ad callbacks.
 */
public interface AdListener {
}
