// Stand-in for the JM ad service's event / status / reward reporting (the SDK's server side).
// Reports go to the log only.
package com.calbetor.sdk.core.mix.net.report;

import android.util.Log;

public class AdReporter {
    private static final String TAG = "JmAdReporter";

    public static void reportEvent(String slotId, int event, String platform) {
        Log.d(TAG, "event " + event + " slot " + slotId + " platform " + platform);
    }

    public static void reportStatus(ReportInfo info) {
        Log.d(TAG, "status " + info.status + " request " + info.requestId + " slot " + info.slot_id);
    }

    public static void reportReward(String param, String requestId, boolean serverSide) {
        Log.d(TAG, "reward " + param + " request " + requestId);
    }
}
