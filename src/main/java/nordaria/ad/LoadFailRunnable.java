/*
 * Reports a fixed config-request failure message to the draw-feed ad's user listener when run;
 * LoadRequestCallback queues it when a request fails.
 */
package nordaria.ad;

public class LoadFailRunnable implements Runnable {
    public final LoadRequestCallback loadRequestCallback;

    public LoadFailRunnable(LoadRequestCallback loadRequestCallback) {
        this.loadRequestCallback = loadRequestCallback;
    }

    @Override
    public void run() {
        DrawFeedVideoAd.getUserListener(loadRequestCallback.drawFeedVideoAd)
                .onAdLoadFail("request ad config fail");
    }
}
