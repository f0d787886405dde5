/*
 * Runnable that finishes the activity held by the given AdWebViewClient, as VideoFinishRunnable
 * does for the video client.
 */
package nordaria.action;

public class WebFinishRunnable implements Runnable {
    public final AdWebViewClient webViewClient;

    public WebFinishRunnable(AdWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.activity.finish();
    }
}
