package com.calbetor.sdk.common.ads.widget.webview;

import android.content.Context;
import android.webkit.WebView;

import com.calbetor.sdk.common.ads.biz.AdEntity;

/**
 * WebView for HTML creatives; knows the ad it shows.
 */
public class JMWebView extends WebView {
    private AdEntity adEntity;

    public JMWebView(Context context) {
        super(context);
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }
}
