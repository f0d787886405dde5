/*
 * Forwards the ad SDK's download-state callbacks to the item's OnDownloadListener after logging
 * each one. Progress updates are only logged.
 */
package nordaria.adapter;

import android.util.Log;

import com.kwad.sdk.api.KsAppDownloadListener;

public class KsDownloadListener implements KsAppDownloadListener {
    private final KsNativeAdItem item;

    public KsDownloadListener(KsNativeAdItem item) {
        this.item = item;
    }

    @Override
    public void onIdle() {
        Log.i("KsNativeAdItem", "onIdle");
        // The item's listener is checked on every callback, because it may be unset; when it is
        // null the event is only logged.
        if (item.onDownloadListener() != null) {
            item.onDownloadListener().onIdle();
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        // The progress value is not forwarded and appears only in the log.
        Log.i("KsNativeAdItem", "onProgressUpdate:" + progress);
    }

    @Override
    public void onDownloadFinished() {
        Log.i("KsNativeAdItem", "onDownloadFinished");
        if (item.onDownloadListener() != null) {
            item.onDownloadListener().onDownloadFinished();
        }
    }

    @Override
    public void onDownloadFailed() {
        Log.i("KsNativeAdItem", "onDownloadFailed");
        if (item.onDownloadListener() != null) {
            item.onDownloadListener().onDownloadFailed();
        }
    }

    @Override
    public void onInstalled() {
        //安装上报
        Log.i("KsNativeAdItem", "onInstalled");
        if (item.onDownloadListener() != null) {
            item.onDownloadListener().onInstalled();
        }
    }

}
