/*
 * Click handler that closes the JS web view activity by calling finish on it, with no report sent
 * first.
 */
package nordaria.action;

import android.view.View;

import com.dalneno.adSdk.adAction.WebViewActivityForJS;

public class WebCloseClickListener implements View.OnClickListener {
    public final WebViewActivityForJS activity;

    public WebCloseClickListener(WebViewActivityForJS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
