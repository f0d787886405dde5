/*
 * Holds the init endpoint's reply, mapped by Gson from JSON onto public fields, and turns any
 * unusable reply into a failure object rather than an exception.
 */
package com.dalneno.adSdk.request;

import com.google.gson.Gson;

public class ConfigRequestResult {

    public int code;
    public String msg;
    public String webSdkAppInfo;



    /**
     * Only code 0 counts as success; ConfigRequest sends every other code, including the 1 set for
     * parse and transport failures, to onFail.
     */
    public boolean hasSuccess() {
        return this.code == 0;
    }


    /**
     * Any parse exception, or an empty reply (which Gson parses to null), yields code 1 with a
     * fixed message instead of throwing.
     */
    public static ConfigRequestResult loadData(String response) {
        Gson gson = new Gson();
        ConfigRequestResult result;
        try {
            result = gson.fromJson(response, ConfigRequestResult.class);
            if (result == null) {
                throw new IllegalArgumentException("empty reply");
            }
        } catch (Exception e) {
            result = new ConfigRequestResult();
            result.code = 1;
            result.msg = "load ad config fail";
            return result;
        }

        return result;
    }





    public static class SDKInfo{
        public String appId;
        public String gdtAppId;
        public String toutiaoAppId;
        public String baiduAppId;
        public String kuaishouAppId;
        public String uniplayAppId;
        public String tuiaAppId;
    }

}
