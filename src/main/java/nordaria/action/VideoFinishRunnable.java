/*
 * Runnable that finishes the activity held by the given VideoWebViewClient; that client posts it
 * 400 ms after starting an APK download.
 */
package nordaria.action;

public class VideoFinishRunnable implements Runnable {
    public final VideoWebViewClient webViewClient;

    public VideoFinishRunnable(VideoWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.activity.finish();
    }
}
