/*
 * Posts to a caller-given URL and reports through a Callback. It sends code 1 with a String array
 * of dstlink then clickid when the reply has ret 0 and a data object, and code 2 with an empty
 * string otherwise.
 */
package com.dalneno.adSdk.request;

import android.content.Context;
import android.graphics.Point;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import nordaria.util.Callback;

public class GdtClickRequest {

    public static void requestAd(final Context context, String url, final Point point, final Callback callback) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    GdtClickResult result = gson.fromJson(response, GdtClickResult.class);
                    // An empty reply parses to null, so reading ret throws and ends up on the code
                    // 2 path below, as do malformed JSON, a nonzero ret or a missing data object.
                    if (result.ret == 0 && result.data != null) {
                        callback.callback(1, new String[]{result.data.dstlink, result.data.clickid});
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.callback(2, "");
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.callback(2, "");
                    }
                });

        RequestManager.getInstance().addRequest(stringRequest);
    }

    public static class GdtClickResult {
        public int ret;
        public GdtClickResultData data;

        public class GdtClickResultData {
            public String clickid;
            public String dstlink;
        }
    }
}
