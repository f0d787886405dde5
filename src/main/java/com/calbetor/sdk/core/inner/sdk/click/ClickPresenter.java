/*
 * Built from a context and one ad entity, and handleClick is its only public method. The method
 * returns nothing, so a missing target or a failed action shows up only in the log.
 */
package com.calbetor.sdk.core.inner.sdk.click;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.sdk.helper.StringUtil;
import com.calbetor.sdk.core.inner.sdk.report.AdReporter;

/**
 * Carries out an ad's click action on its target url (touch macros filled): action "2" downloads
 * it, any other action opens it.
 */
public class ClickPresenter {
    private final Context context;
    private final AdEntity adEntity;

    public ClickPresenter(Context context, AdEntity adEntity) {
        this.context = context;
        this.adEntity = adEntity;
    }

    /**
     * Takes the tap's down point (dx, dy) and up point (ux, uy); they replace the URL's macros as
     * whole numbers.
     */
    public void handleClick(float dx, float dy, float ux, float uy) {
        AdEntity.AdAction action = adEntity.getAd_action();
        // With no action or an empty URL, only an error is logged.
        if (action == null || StringUtil.isEmpty(action.getUrl())) {
            LogUtil.e("ad has no click target");
            return;
        }
        Uri uri = Uri.parse(AdReporter.fillMacros(action.getUrl(), dx, dy, ux, uy));
        try {
            // Compared as a string constant first, so a null action falls through to the open
            // branch.
            if ("2".equals(action.getAction())) {
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                dm.enqueue(request);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets a non-activity context start the viewer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A missing viewer activity or a rejected download request is logged here and does not
            // reach the caller.
            LogUtil.e("click failed: " + e);
        }
    }
}
