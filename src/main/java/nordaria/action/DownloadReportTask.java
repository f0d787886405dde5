/*
 * Runnable that passes its context and item list to BaseAdAgent.executeReportDownloadAndInstall on
 * whatever thread or executor runs it.
 */
package nordaria.action;

import android.content.Context;

import nordaria.ad.BaseAdAgent;

import java.util.ArrayList;

public final class DownloadReportTask implements Runnable {
    public final ArrayList items;
    public final Context context;

    public DownloadReportTask(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void run() {
        BaseAdAgent.executeReportDownloadAndInstall(context, items);
    }
}
