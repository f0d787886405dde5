// Stand-in for the JM ad service's ad request (the server's per-slot platform list and JM ad data).
// Answers on the main looper: an empty slot id gets onError(25344); any other slot gets a response
// holding a copy of platformMap (in its order) and dataJson, both settable here.
package com.calbetor.sdk.core.mix.sdk.platform.request;

import android.os.Handler;
import android.os.Looper;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseCallback;

import java.util.LinkedHashMap;

public class AdLoader {
    public static LinkedHashMap<String, String> platformMap = new LinkedHashMap<>();
    public static String dataJson = "{\"ad\":\"jm-placeholder\"}";

    static {
        platformMap.put("JM", "jm-placeholder");
        platformMap.put("TT", "tt-placeholder");
        platformMap.put("GDT", "gdt-placeholder");
    }

    public static void load(final JmAdSlot adSlot, final AdResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adSlot.slotId == null || adSlot.slotId.isEmpty()) {
                    callback.onError(ErrorUtils.getErrorInfo(25344));
                    return;
                }
                AdResponse response = new AdResponse();
                response.platformMap = new LinkedHashMap<>(platformMap);
                response.dataJson = dataJson;
                callback.onResponse(response);
            }
        });
    }
}
