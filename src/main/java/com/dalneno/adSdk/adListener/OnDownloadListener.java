package com.dalneno.adSdk.adListener;

/**
 * Download events of a download-type native item.
 */
public interface OnDownloadListener {
    void onIdle();

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
