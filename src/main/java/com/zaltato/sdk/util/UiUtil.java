package com.zaltato.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Callers may be on a worker thread (HttpConnection), so the toast is posted to the main thread.
 */
public class UiUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String msg) {
        StringUtil.showLog("UiUtil-showToast:" + msg);
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
