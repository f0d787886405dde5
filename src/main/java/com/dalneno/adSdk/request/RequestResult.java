/*
 * Models the ad endpoint's reply and turns its loosely typed items into concrete ad classes. Gson
 * first maps the reply with items as a plain List. loadData then re-serializes each item, reads
 * adNetType through the AdItem base class, and parses the same JSON again as NordaRiaItem or
 * SdkAdItem, appending to itemsList in the original order. AdRequest passes the result on, and
 * hasSuccess gives the outcome.
 */
package com.dalneno.adSdk.request;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RequestResult {
    public int code;
    public String msg;
    public String rid;
    public int rt;
    public int lt;
    public int dt;
    /**
     * Raw list: Gson fills it with generic maps and lists, which loadData turns back into JSON one
     * item at a time.
     */
    public List items;

    /**
     * Typed view of items built by loadData; it stays empty when the reply has code 1 or no items.
     */
    public ArrayList<AdItem> itemsList = new ArrayList<>();

    /**
     * Holds only adNetType, so parsing an item as this class ignores every other key and just
     * shows which subclass to use.
     */
    public static class AdItem {
        public int adNetType;
    }

    public static class NordaRiaItem extends AdItem {
        public ArrayList<NordaRiaSubItem> ads;

        public static class NordaRiaSubItem {
            public int adPlatformId;
            public String adPlatformIcon;
            public String adSourceMark;
            public long adId;
            public int creativeType;
            public int actionType;
            public int lt;
            public int actionName;
            public String packageName;
            public String packageTitle;
            public String deepLink;
            public String clickUrl;
            public String title;
            public String desc;
            public int contentType;
            public int drawType;
            public Icon icon;
            public int rating;
            public ArrayList<Screenshot> screenshots;
            public ArrayList<String> imptrackUrls;
            public ArrayList<String> ctrackUrls;
            public ArrayList<String> dstrackUrls;
            public ArrayList<String> dsuccesstrackUrls;// 下载成功监控url
            public ArrayList<String> dfailtrackUrls;// 下载失败监控url
            public ArrayList<String> istrackUrls;// 安装监测
            public Video video;
            public String ctaText;
            public int integrationType;
            public Object extFields;

            /**
             * Defaults to false unless the JSON carries this key.
             */
            public boolean isCopyFormSdkItem = false;

            public static class Icon {
                public String src;
                public int width;
                public int height;
            }

            public static class Screenshot {
                public String src;
                public int width;
                public int height;
            }

            public static class Video {
                public String vurl;
                public int width;
                public int height;
                public int duration;
                public int keep;
                public int prefetch;
                public ArrayList<String> videoStart;
                public ArrayList<String> videoComplete;
                public ArrayList<String> videoInterrupt;
                public ArrayList<String> videoAdShow;
                public ArrayList<String> endcardClose;
                public ArrayList<VideoTracking> videoTracking;
                public String endcardHtml;
            }

            public static class VideoTracking {
                public int playSec;
                public ArrayList<String> urls;
            }
        }
    }

    public static class SdkAdItem extends AdItem {
        public String appId;
        public String appKey;
        public int adPlatformId;
        public int sdkCreativeType; //sdk创意类型
        public int creativeType;//平台创意类型
        public int videoPlayType;//视频播放类型
        public String adPid;
        public Banner banner;
        public int lt;
        public int drawType;
        public ArrayList<String> imptrackUrls;
        public ArrayList<String> ctrackUrls;
        public ArrayList<String> reqtrackUrls;
        public ArrayList<String> filtrackUrls;
        public ArrayList<String> dsuccesstrackUrls;// 下载成功监控url
        public ArrayList<String> dfailtrackUrls;// 下载失败监控url
        public ArrayList<String> videoStartTrackUrls;
        public ArrayList<String> videoEndTrackUrls;
        public ArrayList<String> videoClosedTrackUrls;
        public static class Banner {
            public int width;
            public int height;
        }
    }

    /**
     * Only code 0 is success. A reply with any other code except 1 still has its items parsed into
     * itemsList.
     */
    public boolean hasSuccess() {
        return this.code == 0;
    }

    public static RequestResult loadData(String response) {
        Gson gson = new Gson();
        RequestResult result;
        try {
            result = gson.fromJson(response, RequestResult.class);

            // Code 1 or a missing items list ends parsing early and leaves itemsList empty. An
            // empty reply makes Gson return null, so reading code throws and the catch below
            // replaces it with a failure result.
            if(result.code==1 || result.items == null ) {
                return result;
            }

            // 按adNetType把每一项解析成具体的广告类型
            for (int i = 0; i < result.items.size(); i++) {
                // The JSON round trip lets each item be parsed twice: once for its type field and
                // once for the full class.
                String itemValue = gson.toJson(result.items.get(i));

                AdItem adItem = gson.fromJson(itemValue, RequestResult.AdItem.class);
                switch (adItem.adNetType) {
                    // adNetType 1, 3 and 4 share the Dalneno layout and 2 is an SDK item. Any other
                    // adNetType is dropped without notice.
                    case 1:
                    case 3:
                    case 4:
                        NordaRiaItem nordaRiaItem = gson.fromJson(itemValue, NordaRiaItem.class);
                        result.itemsList.add(nordaRiaItem);
                        break;
                    case 2:
                        SdkAdItem sdkAdItem = gson.fromJson(itemValue, SdkAdItem.class);
                        result.itemsList.add(sdkAdItem);
                        break;
                }
            }
        } catch (Exception e) {
            // A failure even midway through the loop throws away the partly filled result, so
            // callers never get a half-built itemsList.
            result = new RequestResult();
            result.code = 1;
            result.msg = "load ad data fail";
        }
        return result;
    }
}
