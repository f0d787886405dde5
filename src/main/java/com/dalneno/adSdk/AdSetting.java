package com.dalneno.adSdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Settings of one ad request. The Builder carries the slot id and the context; the other values
 * are public fields the caller sets on the setting before handing it to NordaRia.
 */
public class AdSetting {
    public Context context;
    public String adId;
    // 是否让 Dalneno 广告平台做权限校验，默认开启
    public boolean nordaRiaCheckPermissions = true;
    public int adCount = 1;
    public boolean firstLoad = true;
    public boolean adCountNotLimit = false;
    // 0 means the loader's default size
    public int adAcceptedSizeWidth;
    public int adAcceptedSizeHeight;
    public ViewGroup adContainer;
    // ms; a positive value replaces the splash timeout
    public long fetchSplashAdDelay;
    public boolean hideSplashCountdownView;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public AdSetting(AdSetting.Builder builder) {
        this.context = builder.context;
        this.adId = builder.adId;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getAdAcceptedSizeWidth() {
        return adAcceptedSizeWidth;
    }

    public int getAdAcceptedSizeHeight() {
        return adAcceptedSizeHeight;
    }

    public String getAdId() {
        return adId;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Returns 0 when the setting can be loaded, else an error code for getErrorMsg. Every ad needs
     * a context and a slot id. A container is needed unless a flag is set: the first marks the
     * native kinds (native, draw feed), the second the kinds that show in their own window.
     */
    public int checkSetting(boolean... flags) {
        if (context == null) {
            return 1;
        }
        if (TextUtils.isEmpty(adId)) {
            return 2;
        }
        boolean needContainer = true;
        for (boolean flag : flags) {
            if (flag) {
                needContainer = false;
            }
        }
        if (needContainer && adContainer == null) {
            return 3;
        }
        return 0;
    }

    public int checkSettingForSplashAd() {
        return checkSetting(false);
    }

    public String getErrorMsg(int code) {
        switch (code) {
            case 1:
                return "AdSetting: context is null.";
            case 2:
                return "AdSetting: adId is empty.";
            case 3:
                return "AdSetting: adContainer is null.";
            default:
                return "AdSetting: error code " + code;
        }
    }

    public static class Builder {
        public Context context;
        public String adId;

        public Builder(String adId) {
            this.adId = adId;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdSetting build() {
            return new AdSetting(this);
        }
    }
}
