/*
 * Plain data holder for one server ad, read only through getters. With no setters or constructor,
 * the fields get values only by reflective parsing. Any getter can return null when its key is
 * absent from the JSON, the lists included. The nested ApkInfo and AdAction carry the app icon and
 * the click action with its target URL.
 */
package com.calbetor.sdk.common.ads.biz;

import java.util.List;

/**
 * One ad from the server (fields as named in its JSON).
 */
public class AdEntity {
    private String mtype;
    private String title;
    private String desc;
    private String logo;
    private String app_star;
    private String comments;
    private String click_button_text;
    private List<String> pic;
    private String video;
    private String html;
    /**
     * May be null, so callers must check getApk_info() before calling getIcon().
     */
    private ApkInfo apk_info;
    /**
     * May be null when the ad has no click action; check before reading its action or url.
     */
    private AdAction ad_action;
    private List<String> vm;
    private List<String> cm;
    private List<String> creativeview;
    private List<String> skip_urls;

    public String getMtype() {
        return mtype;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getApp_star() {
        return app_star;
    }

    public String getComments() {
        return comments;
    }

    public String getClick_button_text() {
        return click_button_text;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }

    public String getHtml() {
        return html;
    }

    public ApkInfo getApk_info() {
        return apk_info;
    }

    public AdAction getAd_action() {
        return ad_action;
    }

    /**
     * Impression tracking URLs.
     */
    public List<String> getVm() {
        return vm;
    }

    /**
     * Click tracking URLs.
     */
    public List<String> getCm() {
        return cm;
    }

    public List<String> getCreativeview() {
        return creativeview;
    }

    public List<String> getSkip_urls() {
        return skip_urls;
    }

    /**
     * Only the icon is read from the apk_info object.
     */
    public static class ApkInfo {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    /**
     * action "1" opens the target url, "2" downloads it.
     */
    public static class AdAction {
        /**
         * Kept as a String, so compare with "1" and "2" as strings; any other value, or null, is
         * neither of the two actions above.
         */
        private String action;
        private String url;

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }
    }
}
