package com.calbetor.sdk.common.dynamic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calbetor.sdk.core.inner.SdkManager;

import java.util.UUID;

public class Utils {
    private static Handler uiHandler;

    /**
     * Resource id by name in the host app's package (the SDK ships no R class). 0 when missing.
     */
    public static int getId(String name, String type) {
        Context context = SdkManager.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewById(View parent, int id, Class<T> cls) {
        return (T) parent.findViewById(id);
    }

    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * A fresh id for each ad request.
     */
    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
