package nordaria.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the hidden WebViews that load tracking URLs: redirects stay inside the WebView.
 */
public class ReportWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
