// Stand-in for Tencent QQ Connect (com.tencent.tauth; not served); only the members this project calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * shareToQQ hands the share to the QQ app (com.tencent.mobileqq) as an activity started for
 * result with request code 10103; onActivityResultData maps QQ's result code to the listener:
 * RESULT_OK to onComplete, RESULT_CANCELED to onCancel, anything else to onError.
 */
public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("QQStandIn", "shareToQQ appId=" + mAppId + " " + params);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq");
        intent.putExtras(params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) return false;
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "share failed"));
        }
        return true;
    }
}
