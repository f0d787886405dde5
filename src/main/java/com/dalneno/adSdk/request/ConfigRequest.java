/*
 * Posts device and site data to the SDK init endpoint and routes the parsed ConfigRequestResult to
 * onSuccess or onFail; transport errors also go to onFail. Unlike AdRequest, the method returns a
 * value right after queuing: a tag built from the request's send time, available before any reply
 * arrives.
 */
package com.dalneno.adSdk.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class ConfigRequest {

    /**
     * config初始化接口
     */
    public static String AD_CONFIG_URL = "https://api.adsdk.example/v1/sdkinit/info";

    /**
     * 请求config数据
     */
    public String requestAd(Context context, final OnCallBack listener) {
        String requestUrl = AD_CONFIG_URL;
        final RequestData requestData = new RequestData();
        requestData.init(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConfigRequestResult result = ConfigRequestResult.loadData(response);
                if (result.hasSuccess()) {
                    listener.onSuccess(result.msg, result);
                } else {
                    listener.onFail(result.msg, result);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ConfigRequestResult result = new ConfigRequestResult();
                        result.code = 1;
                        result.msg = error.getMessage();
                        listener.onFail(result.msg, result);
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

        // 前缀加上发送时间的最后两位
        String target = requestData.device.sendtime + "";
        String templete = "adsdk";
        return templete + target.substring(target.length() - 2, target.length());
    }


    public interface OnCallBack {

        void onSuccess(String msg, ConfigRequestResult configRequestResult);

        void onFail(String msg, ConfigRequestResult configRequestResult);

    }
}
