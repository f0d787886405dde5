/*
 * Decides how each navigation in an ad WebView is handled: deep links, other non-web schemes, web
 * links to .apk files and ordinary web pages each take a separate path.
 */
package nordaria.action;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.adSdk.adAction.WebViewActivityForJS;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;

public class AdWebViewClient extends WebViewClient {

	public final WebViewActivityForJS activity;

    public AdWebViewClient(WebViewActivityForJS activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(UrlUtil.isDeepLink(url)) {
            if(!UrlUtil.openDeepLink(view.getContext(), url)) {
                Log.e("xxx", "deepLink open fail " + url);
            }
        } else {
            Uri uri = Uri.parse(url);

            // Any scheme other than http or https goes to whichever app handles ACTION_VIEW; a
            // failure to start it is caught and printed.
            if(!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Matched on the lowercased whole URL, so App.APK in the path or .apk in a query
                // both start a download.
                if (url.toLowerCase().contains(".apk")) {
                    NordaRiaPlatform.startDownloadExecute(url, view.getContext(), WebViewActivityForJS.adItem);
                    WebFinishRunnable runnable = new WebFinishRunnable(this);
                    view.postDelayed(runnable, 400);
                } else {
                    view.loadUrl(url);
                }
            }

        }
        // Returning true on every path tells the WebView not to load the URL itself, which is why
        // the web branch calls loadUrl explicitly.
        return true;
    }
}
