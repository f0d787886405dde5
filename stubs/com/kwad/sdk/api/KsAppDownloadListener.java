// Stand-in for the Kuaishou ad SDK's KsAppDownloadListener (not served); only the members this project calls.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
