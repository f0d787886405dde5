/*
 * Tracks downloads queued through the system DownloadManager into one folder under the public
 * Downloads directory, and reports each outcome to a callback kept per download. getInstance
 * creates one shared helper and registers its completion receiver. enqueueDownload adds a
 * DownloadInfo to the shared downloadInfos list, enqueues the request, and stores the returned id
 * and the callback on that entry. When DownloadManager broadcasts a completion, the receiver finds
 * the entry by id, checks the file, calls back and drops the entry. destroy removes the tracked
 * downloads, deletes the folder, unregisters the receiver and clears the instance, so the next
 * getInstance starts fresh.
 */
package com.dalneno.adSdk.common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import nordaria.util.Callback;
import nordaria.util.Encoder;
import nordaria.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

    public WeakReference<Context> mContext;
    /**
     * Shared instance; it is null before the first getInstance call and again after destroy
     * succeeds.
     */
    public static DownloadHelper mDownloadHelper;
    public DownloadManager downloadManager;

    /**
     * Downloads that are not yet finished, found with DownloadInfo.equals (the URL). Each entry
     * gets its id in enqueueDownload, and the receiver removes it when its completion broadcast
     * arrives.
     */
    public List<DownloadInfo> downloadInfos = new ArrayList<>();

    /**
     * The application context of the first call is kept, so destroy can still unregister the
     * receiver after the caller's Activity is gone. Later calls ignore their argument until destroy
     * clears the instance.
     */
    public static DownloadHelper getInstance(Context context) {
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
            mDownloadHelper.registerDownloadReceiver(context);
            mDownloadHelper.mContext = new WeakReference<>(context.getApplicationContext());
        }
        return mDownloadHelper;
    }

    public DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }



    /**
     * The downloads are removed while their ids are still in downloadInfos, before the folder is
     * deleted. The receiver is unregistered through the kept application context before the
     * references are dropped. If any step throws, the exception is printed, the later steps are
     * skipped, and the instance stays in place.
     */
    public void destroy() {
        try {
            cancelAllDownloads();
            FileUtils.deleteDirectory(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS + "/dalneno/download").getAbsolutePath());
            if(mContext != null && mContext.get() != null){
                unregisterDownloadReceiver(mContext.get());
            }
            mDownloadHelper.mContext = null;
            mDownloadHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {bytes so far, total bytes, status}. When no row matches the id it stays {-1, -1,
     * 0}, and 0 is not a DownloadManager status value. All three values are read with getInt.
     */
    public int[] queryDownloadProgress(long downloadId) {
        int[] bytesAndStatus = new int[]{
                -1, -1, 0
        };
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterById(downloadId);
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bytesAndStatus;
    }

    public DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * Registration happens on the application context, so the receiver outlives any Activity. The
     * null check keeps one helper from registering twice.
     */
    public final void registerDownloadReceiver(Context context) {
        if (this.downloadCompleteReceiver == null) {
            this.downloadCompleteReceiver = new DownloadCompleteReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.getApplicationContext().registerReceiver(
                    downloadCompleteReceiver, intentFilter);
            Log.e("xxxx", "registerReceiver");
        }
    }

    /**
     * Clearing the field lets a later registerDownloadReceiver register again.
     */
    public final void unregisterDownloadReceiver(Context context) {
        if (this.downloadCompleteReceiver != null) {
            context.getApplicationContext().unregisterReceiver(downloadCompleteReceiver);
            this.downloadCompleteReceiver = null;
            Log.e("xxxx", "unregisterReceiver");
        }
    }


    /**
     * 下载完成receiver
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                    -1);
            // -1 is the default above, used when the broadcast carries no id.
            if (id == -1) {
                return;
            }

            DownloadInfo findInfo = null;
            if (DownloadHelper.this.downloadInfos != null) {
                // The loop does not break, so if several entries share the id, the last one is
                // used. Entries that were never enqueued still hold -1, which was rejected above.
                for (DownloadInfo dinfo : DownloadHelper.this.downloadInfos) {
                    if (dinfo.getDownloadId() == id) {
                        findInfo = dinfo;
                    }
                }
            }
            if (findInfo == null) {
                return;
            }

            // cbk is declared outside the try so the catch block can still report code 2 to it.
            Callback cbk = null;
            try {
                cbk = findInfo.getCallback();
                File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/dalneno/download"),
                        findInfo.getFileName());
                // The callback fires only if the file is present and this app's finished download
                // wrote it. The entry is removed in every case that gets this far, including when
                // the callback throws.
                if(downloadFile.exists() && downloadFile.isFile() && isDownloadedFile(downloadFile)) {
                    if (cbk != null) {
                        String destFilePath = downloadFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(destFilePath)) {
                            // The result joins the id and the absolute path with ";;;". For
                            // example, id 42 gives "42;;;" followed by the file's path.
                            cbk.callback(1, findInfo.getDownloadId() + ";;;" + destFilePath);
                        } else {
                            cbk.callback(2, "");
                        }
                    }
                }
            } catch (Exception e) {
                if (cbk != null) {
                    cbk.callback(2, "");
                }
                e.printStackTrace();
            }
            DownloadHelper.this.downloadInfos.remove(findInfo);
        }
    }

    /**
     * True when a successful DownloadManager download of this app has file as its local file.
     */
    public boolean isDownloadedFile(File file) {
        Cursor c = null;
        try {
            c = downloadManager.query(new DownloadManager.Query()
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
            while (c != null && c.moveToNext()) {
                if (Uri.fromFile(file).toString().equals(c.getString(c
                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))) {
                    return true;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * DownloadManager.remove cancels downloads still running and deletes files already downloaded.
     * The list itself is left unchanged here.
     */
    public void cancelAllDownloads() {
        if(downloadInfos != null){
            for (final DownloadInfo dinfo : downloadInfos) {
                DownloadHelper.this.downloadManager.remove(dinfo.getDownloadId());
            }
        }
    }

    /**
     * Passes false for visibleInUi, so the download has no notification and none of the Downloads
     * UI settings.
     */
    public void downloadNotDeleteOnCompleted(DownloadInfo downloadInfo, Callback<String> callback) {
        enqueueDownload(downloadInfo, callback, false);
    }

    /**
     * Callback codes: 3 with the path when a finished file is already present, 5 when an equal
     * download is already tracked, and 4 with the new id once the request is enqueued.
     */
    public void enqueueDownload(DownloadInfo downloadInfo, Callback<String> callback, boolean visibleInUi) {
        File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/dalneno/download"),
                downloadInfo.getFileName());
        // A file already on disk counts as finished and is not downloaded again, but only when
        // this app's DownloadManager download wrote it: a file another app put there is not taken.
        if (downloadFile.exists() && isDownloadedFile(downloadFile)) {
            callback.callback(3, downloadFile.getAbsolutePath());
            return;
        }
        if(!downloadFile.getParentFile().exists()){
            downloadFile.getParentFile().mkdirs();
        }
        // contains uses DownloadInfo.equals, so two URLs that differ only after ".apk?" count as
        // the same download. The new object takes the tracked id but is not added, and the tracked
        // entry gets the new callback.
        if (this.downloadInfos.contains(downloadInfo)) {
            //如果存在一样的下载，只更新callback
            DownloadInfo existingDownloadInfo = this.downloadInfos
                    .get(this.downloadInfos.indexOf(downloadInfo));
            downloadInfo.setDownloadId(existingDownloadInfo.getDownloadId());
            existingDownloadInfo.setCallback(callback);
            callback.callback(5, "");
        } else {
            // The entry is listed before the request is built, and its id stays -1 until enqueue
            // returns.
            this.downloadInfos.add(downloadInfo);
            String packageUrl = downloadInfo.getDownloadUrl();
            if(mContext.get() == null){
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri
                    .parse(packageUrl));
            if (visibleInUi) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.allowScanningByMediaScanner();
                }
                if (!TextUtils.isEmpty(downloadInfo.getRequestTitle())) {
                    request.setTitle(downloadInfo.getRequestTitle());
                }
                request.setDescription(downloadInfo.getDownloadUrl());
                request.setVisibleInDownloadsUi(true);
                // The package MIME type is set only for visible downloads whose URL contains
                // ".apk" in any letter case.
                if(downloadInfo.getDownloadUrl().toLowerCase().contains(".apk")) {
                    request.setMimeType("application/vnd.android.package-archive");
                }
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            // This must stay the same directory that the exists checks here and in the receiver
            // look in, or finished files will not be found. Since Android 10 DownloadManager takes
            // only a standard public directory, so it is Download/dalneno/download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "dalneno/download/" + downloadInfo.getFileName());

            // This id comes back as EXTRA_DOWNLOAD_ID in the completion broadcast, which is how
            // the receiver finds this entry.
            long downloadId = downloadManager.enqueue(request);
            downloadInfo.setDownloadId(downloadId);
            downloadInfo.setCallback(callback);
            if (callback != null) {
                callback.callback(4, String.valueOf(downloadId));
            }
        }
    }

    /**
     * The URL identifies a download, and fileName is derived from it once, in the constructor.
     */
    public static class DownloadInfo implements Serializable {
        /**
         * Stays -1 until enqueueDownload stores the DownloadManager id.
         */
        public long downloadId = -1;
        public Callback callback;
        public final String downloadUrl;
        public String fileName;
        public String requestTitle = "";

        public long getDownloadId() {
            return downloadId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Callback getCallback() {
            return callback;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public DownloadInfo(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            // For URLs containing ".apk?", the query string is cut off before encoding, so
            // "h/a.apk?t=1" and "h/a.apk?t=2" get the same file name. Other URLs are encoded
            // whole, and ".apk" is always appended.
            String tempFileName = this.downloadUrl.contains(".apk?") ? this.downloadUrl.substring(0, this.downloadUrl.indexOf("?")) : this.downloadUrl;
            this.fileName = Encoder.encode(tempFileName) + ".apk";
        }

        public DownloadInfo(String downloadUrl, String requestTitle) {
            this.downloadUrl = downloadUrl;
            String tempFileName = this.downloadUrl.contains(".apk?") ? this.downloadUrl.substring(0, this.downloadUrl.indexOf("?")) : this.downloadUrl;
            this.fileName = Encoder.encode(tempFileName) + ".apk";
            this.requestTitle = requestTitle;
        }

        public String getFileName() {
            return fileName;
        }

        public String getRequestTitle() {
            return requestTitle;
        }

        public void setRequestTitle(String requestTitle) {
            this.requestTitle = requestTitle;
        }

        @Override
        public int hashCode() {
            return downloadUrl.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || DownloadInfo.class != obj.getClass())
                return false;

            DownloadInfo other = (DownloadInfo) obj;
            // Query strings are ignored only when both URLs contain ".apk?". If only one does, the
            // full strings are compared, so "a.apk?t=1" and "a.apk" are not equal.
            if(downloadUrl.contains(".apk?") && other.downloadUrl.contains(".apk?"))
            {
                String urlPath = downloadUrl.substring(0, downloadUrl.indexOf("?"));
                String otherUrlPath = other.downloadUrl.substring(0, other.downloadUrl.indexOf("?"));
                return urlPath.equals(otherUrlPath);
            }
            return downloadUrl.equals(other.downloadUrl);
        }
    }
}
