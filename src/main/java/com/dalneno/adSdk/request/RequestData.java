/*
 * Builds the JSON body shared by ad and config requests: a device snapshot, an impression and a
 * site. Device data are gathered once into the static deviceInfo and each init copies it, so
 * sendtime and orientation change per request while the other fields stay as first gathered, apart
 * from OAID updates. Gson skips static fields, so only device, imp and site are sent.
 */
package com.dalneno.adSdk.request;

import android.content.Context;
import android.content.res.Configuration;

import com.dalneno.adSdk.AdManager;

public class RequestData {
    public static String SITE_ID = "";

    public static void setSiteId(String siteId) {
        SITE_ID = siteId;
    }

    public static Device deviceInfo;

    /**
     * Changes only the cached snapshot; Device copies already made by init keep their old oaid.
     */
    public static void updateOAID(String oaid) {
        if (deviceInfo != null) {
            deviceInfo.oaid = oaid;
        }
    }

    public void init(Context context) {

        //加载设备信息
        if (deviceInfo == null) {
            synchronized (context) {
                if (deviceInfo == null) {
                    deviceInfo = new Device();
                    deviceInfo.init(context);
                }
            }
        }

        device = new Device(deviceInfo);
        device.sendtime = System.currentTimeMillis();
        // Any orientation other than portrait, including undefined, is sent as 2.
        device.orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        site = new Site();
        site.id = SITE_ID;
        imp = new Imp();
    }

    public void init(Context context, final String adid, final int width, final int height) {
        init(context);
        imp = new Imp(adid, width, height);
    }

    public Device device;

    public Imp imp;

    public Site site;

    public static class Imp {
        public String adPid;
        public Banner banner;
        public int adCount = 1;
        public String channel;
        public boolean isSupportDeeplink = true;

        public Imp() {
        }

        public Imp(String adPid, final int width, final int height) {
            this.adPid = adPid;
            banner = new Banner();
            banner.width = width;
            banner.height = height;
            isSupportDeeplink = true;
            this.channel = AdManager.CHANNEL;
        }

        public static class Banner {
            public int width;
            public int height;
        }
    }

    public static class Site {
        public String id;
    }
}
