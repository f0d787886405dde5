/*
 * Shows an ad landing page in a WebView. onCreate wires the back control to a
 * WebCloseClickListener and configures the WebView for script, storage, caching and autoplay. It
 * attaches an AdWebViewClient and an AdWebChromeClient that is given the title TextView, then
 * loads the URL from the "intent_key_url" extra. onDestroy destroys the WebView and clears the
 * static adItem.
 */
package com.dalneno.adSdk.adAction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalneno.adSdk.request.RequestResult;
import com.dalneno.felinksdk.R;

import nordaria.action.WebCloseClickListener;
import nordaria.action.AdWebViewClient;
import nordaria.action.AdWebChromeClient;
import nordaria.util.SdkVersion;

import java.lang.reflect.Method;

/**
 * webView显示广告详情页
 */
public class WebViewActivityForJS  extends Activity {

    /**
     * Static, so it is shared across instances and outlives each one until onDestroy clears it.
     */
    public static  RequestResult.NordaRiaItem.NordaRiaSubItem adItem;
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        findViewById(R.id.back).setOnClickListener(new WebCloseClickListener(this));

        final TextView titleTv = (TextView) findViewById(R.id.title);

        WebView webView = (WebView) findViewById(R.id.webView);
        //设置webView属性
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js支持打开窗口
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setPluginState(WebSettings.PluginState.ON);// 设置插件是否启用
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath( getApplication().getCacheDir().getAbsolutePath());//缓存路径
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setTextZoom(100);
        webSettings.setSavePassword(false);//不保存密码

        // The two file-URL setters exist only from API 16, so older devices keep their defaults.
        if(SdkVersion.isApiAtLeast16()){
            webSettings.setAllowFileAccessFromFileURLs(false); // 不允许file页面访问其他文件
            webSettings.setAllowUniversalAccessFromFileURLs(false); // 不允许file页面跨域访问
        }
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setSupportMultipleWindows(false);//不支持多窗口
        webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓存容量
        // Below API 17 the gesture rule is left at its default; from 17 on, page media may start
        // without a tap.
        if(SdkVersion.isApiBelow17()){

        }else{
            webSettings.setMediaPlaybackRequiresUserGesture(false); //允许自动播放媒体
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        // On API 19 and below, when accessibility is enabled, the hidden setState method is
        // invoked with 0 through reflection. Any failure is printed and ignored, so the page still
        // loads.
        if(SdkVersion.isApiAtMost19()){
            try{
                AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

                if(am.isEnabled()){
                    Method declaredMethod =  am.getClass().getDeclaredMethod("setState", Integer.TYPE);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(am, 0);
                }
            }catch ( Exception e ){
                e.printStackTrace();

            }
        }

        // Both clients are attached before loadUrl, so they see the first navigation.
        webView.setWebViewClient(new AdWebViewClient(this));

        webView.setWebChromeClient(new AdWebChromeClient(this,titleTv));

        Bundle bundle = getIntent().getExtras();
        // The URL comes only from this extra; no other source is read.
        String url = bundle.getString("intent_key_url");
        webView.loadUrl(url);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the page's scripts and media and releases the WebView with the page.
        ((WebView) findViewById(R.id.webView)).destroy();
        // Clearing the static item means a later instance sees null unless it is set again.
        if (adItem!=null){
            adItem =null;
        }
    }
}
