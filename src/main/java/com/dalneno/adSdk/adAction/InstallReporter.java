/*
 * Tracks ad-driven APK downloads and installs through a multi-process SharedPreferences file, so
 * the data survives restarts. saveDownloadId appends a marker that isAdDownloadId later searches
 * for. onStartDownloadApk stores one JSON record with the download id, both tracking URL lists and
 * the click id. A completed download with a matching id records the package name and posts the
 * download URLs; a completed install of that package posts the install URLs. Only one record is
 * stored, so a newer download overwrites the older one, and an in-memory list stops the same URL
 * list being posted twice per process.
 */
package com.dalneno.adSdk.adAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import nordaria.ad.BaseAdAgent;
import nordaria.action.DownloadReportTask;
import nordaria.action.InstallReportTask;

import java.util.ArrayList;

public class InstallReporter {
    /**
     * Name of the preferences file holding both the id markers and the report record.
     */
    public static final String DALNENO_SETTING_NORMAL_GROUP = "DALNENO_SETTING_NORMAL_GROUP";

    /**
     * Stored as JSON with Gson; only packageName and clickId have fixed keys, so renaming any
     * other field changes its key and loses values already saved.
     */
    public static class ReportData {
        public long downloadId;
        // JSON keys are kept as stored in preferences
        @SerializedName("Sb")
        public String packageName;
        public ArrayList<String> dstrackUrls;
        public ArrayList<String> istrackUrls;
        @SerializedName("Tb")
        public String clickId;
    }

    public static SharedPreferences getSharePreferences(Context context) {
        // Going through the application context gives the same file whichever Context is passed.
        return context.getApplicationContext()
                .getSharedPreferences(DALNENO_SETTING_NORMAL_GROUP, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }


    public static void saveDownloadId(Context context, long id) {
        SharedPreferences sharedPreferences = getSharePreferences(context);
        String data = sharedPreferences.getString("download_id_data", "");
        // For id 42 the marker is "__42__" (6 chars). Once the stored string passes five times the
        // new marker's length, its oldest marker is cut before appending, so only the most recent
        // few markers are kept.
        String marker = "__" + id + "__";
        if (data.length() > marker.length() * 5) {
            // indexOf("__", 2) skips the first marker's opening "__" and finds its closing one;
            // adding 2 cuts past it. For "__1__" at the front, the index is 3 and the substring
            // starts at 5, dropping "__1__".
            data = data.substring(data.indexOf("__", 2) + 2);
            data = data + marker;
            sharedPreferences.edit().putString("download_id_data", data).commit();
        } else {
            data = data + marker;
            sharedPreferences.edit().putString("download_id_data", data).commit();
        }

    }

    public static void onStartDownloadApk(Context context, Long downloadId, ArrayList<String> dstrackUrls, ArrayList<String> istrackUrls, String clickId) {
        // Starts from the stored record, so packageName from the previous download carries over
        // until onDownloadApkCompleted overwrites it.
        ReportData reportData = getReportData(context);
        // Unboxing a null downloadId throws NullPointerException.
        reportData.downloadId = downloadId;
        reportData.dstrackUrls = dstrackUrls;
        reportData.istrackUrls = istrackUrls;
        reportData.clickId = clickId;
        saveReportData(context, reportData);
    }

    public static void saveReportData(Context context, ReportData data) {
        SharedPreferences sharedPreferences = getSharePreferences(context);
        String json = new Gson().toJson(data);
        sharedPreferences.edit().putString("report_data", json).commit();
    }

    public static ReportData getReportData(Context context) {
        SharedPreferences sharedPreferences = getSharePreferences(context);
        String json = sharedPreferences.getString("report_data", "");
        if (TextUtils.isEmpty(json)) {
            return new ReportData();
        }
        // Malformed stored JSON makes Gson throw here rather than return an empty record.
        return new Gson().fromJson(json, ReportData.class);
    }

    public static boolean isAdDownloadId(Context context, long id) {
        SharedPreferences sharedPreferences = getSharePreferences(context);
        String data = sharedPreferences.getString("download_id_data", "");
        // The "__" delimiters keep partial matches out: id 4 looks for "__4__", which does not
        // occur inside "__42__".
        if (data.indexOf("__" + id + "__") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Held in memory only, so it is empty after a process restart and the same lists can then be
     * posted again.
     */
    public static ArrayList<ArrayList<String>> hasReportList = new ArrayList<>();

    public static boolean hasReported(ArrayList<String> list) {
        for (ArrayList<String> subList : hasReportList) {
            // List.equals compares contents in order, so a different list object with the same
            // URLs counts as reported; a null argument never matches.
            if (subList != null && subList.equals(list)) {
                return true;
            }
        }
        return false;
    }

    public static void onDownloadApkCompleted(Context context, long downloadId, String packageName) {
        ReportData reportData = getReportData(context);
        // Only the most recently started download matches; any other id is ignored and nothing is
        // saved.
        if (reportData.downloadId == downloadId) {
            // The package name is saved before reporting so onApkInstallCompleted can match the
            // install to this download.
            reportData.packageName = packageName;
            saveReportData(context, reportData);

            BaseAdAgent.logReport(context, "下载完成上报");

            if (hasReported(reportData.dstrackUrls)) {

            } else {
                // The list is marked before the task is posted, so a later call in this process
                // will not retry it even if the report fails.
                hasReportList.add(reportData.dstrackUrls);

                ArrayList<String> realTrackUrls = new ArrayList<>();
                realTrackUrls.addAll(reportData.dstrackUrls);
                // With a click id, every "__CLICK_ID__" in each URL is replaced:
                // "x?c=__CLICK_ID__" with click id "abc" becomes "x?c=abc". Without one, the URLs
                // are sent unchanged.
                if (!TextUtils.isEmpty(reportData.clickId)) {
                    realTrackUrls.clear();
                    for (int i = 0; i < reportData.dstrackUrls.size(); i++) {
                        realTrackUrls.add(reportData.dstrackUrls.get(i).replace("__CLICK_ID__", reportData.clickId));
                    }
                }

                // Posting to the main looper runs the task on the main thread after this method
                // returns, whatever thread called it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DownloadReportTask(context, realTrackUrls));
            }
        }
    }

    public static void onApkInstallCompleted(Context context, String packageName) {
        ReportData reportData = getReportData(context);
        // Needs the package name recorded at download completion; an install seen before that step
        // is ignored.
        if (reportData != null && !TextUtils.isEmpty(reportData.packageName)) {
            if (reportData.packageName.equals(packageName)) {
                BaseAdAgent.logReport(context, "安装完成上报");

                if (hasReported(reportData.istrackUrls)) {

                } else {
                    // Marked before posting, as with the download list, so each install list is
                    // posted at most once per process.
                    hasReportList.add(reportData.istrackUrls);

                    ArrayList<String> realTrackUrls = new ArrayList<>();
                    realTrackUrls.addAll(reportData.istrackUrls);
                    if (!TextUtils.isEmpty(reportData.clickId)) {
                        realTrackUrls.clear();
                        for (int i = 0; i < reportData.istrackUrls.size(); i++) {
                            realTrackUrls.add(reportData.istrackUrls.get(i).replace("__CLICK_ID__", reportData.clickId));
                        }
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new InstallReportTask(context, realTrackUrls));
                }
            }
        }
    }
}
