/*
 * Builds an ad request body from RequestData, posts it as JSON to AD_CONFIG_URL through the shared
 * Volley queue, and reports the parsed RequestResult to an OnGetAdListener. The method returns at
 * once, and the listener fires later from Volley's delivery with success taken from the result
 * code. RequestManager.init must already have run so that the queue exists.
 */
package com.dalneno.adSdk.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class AdRequest {

    /**
     * 广告请求地址
     */
    public static String AD_CONFIG_URL = "https://api.adsdk.example/v1/a";

    /**
     * 请求ad数据
     */
    public void requestAd(final Context context, final OnGetAdListener listener, int appType,
                          int adCount, String adid, int width, int height) {
        String requestUrl = AD_CONFIG_URL;
        final RequestData requestData = new RequestData();
        requestData.init(context, adid, width, height);
        // Set after init because the sized Imp built there starts with adCount 1.
        requestData.imp.adCount = adCount;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RequestResult result = RequestResult.loadData(response);
                listener.onGetAd(result.hasSuccess(), result.msg, result);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestResult result = new RequestResult();
                        result.code = 1;
                        // Transport failures reuse code 1, the same code loadData gives
                        // unparseable replies, so the listener sees a single failure shape.
                        result.msg = error.getMessage();
                        listener.onGetAd(false, result.msg, result);
                    }
                }) {
            @Override
            public byte[] getBody() {
                return new Gson().toJson(requestData).getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        RequestManager.getInstance().addRequest(stringRequest);
    }


    public interface OnGetAdListener {
        void onGetAd(boolean isSuccess, String msg, RequestResult result);
    }
}
