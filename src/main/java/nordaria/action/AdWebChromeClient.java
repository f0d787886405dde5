/*
 * Mirrors the page title reported by a WebView into a TextView given at construction, keeping the
 * activity reference alongside it.
 */
package nordaria.action;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalneno.adSdk.adAction.WebViewActivityForJS;

public class AdWebChromeClient extends WebChromeClient {

	public final WebViewActivityForJS activity;
	public final TextView titleView;

    public AdWebChromeClient(WebViewActivityForJS activity, TextView titleView) {
        super();
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are skipped, so the view keeps whatever text it showed before.
        if (title != null) {
            titleView.setText(title);
        }
    }
}
