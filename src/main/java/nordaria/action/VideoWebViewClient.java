/*
 * Web view client for the reward video's HTML end card, and it intercepts every navigation. URLs
 * that are not http are opened as deep links through UrlUtil. http or https URLs that contain
 * ".apk" start a download of the current video item and close the activity shortly after. Other
 * http or https pages load in the same view.
 */
package nordaria.action;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;

public class VideoWebViewClient extends WebViewClient {
    public final RewardVideoActivity activity;

    public VideoWebViewClient(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String clickUrl) {
        if (UrlUtil.isDeepLink(clickUrl)) {
            //deep link
            if (!UrlUtil.openDeepLink(view.getContext(), clickUrl)) {
                // A deep link that no activity can handle is only logged; the page stays where it
                // is.
                Log.e("xxx", "deepLink open fail " + clickUrl);
            }
        } else {
            Uri uri = Uri.parse(clickUrl);
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                if (clickUrl.toLowerCase().contains(".apk")) {
                    NordaRiaPlatform.startDownloadExecute(clickUrl, view.getContext(), RewardVideoActivity.videoNordaRiaItem);
                    // The activity is finished 400 ms after the download starts, through
                    // VideoFinishRunnable.
                    view.postDelayed(new VideoFinishRunnable(this), 400);
                } else {
                    view.loadUrl(clickUrl);
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning true means the web view never navigates on its own; only the explicit loadUrl
        // above changes the page.
        return true;
    }
}
