package com.calbetor.sdk.common.ads.listener;

/**
 * Download listener for app-download ads, handed to the JM reward video.
 */
public interface JmDownloadListener {
}
