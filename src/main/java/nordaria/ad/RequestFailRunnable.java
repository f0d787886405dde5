/*
 * Reports a fixed config-request failure message to the content loader's listener when run;
 * ContentRequestCallback queues it.
 */
package nordaria.ad;

public class RequestFailRunnable implements Runnable {
    public final ContentRequestCallback requestCallback;

    public RequestFailRunnable(ContentRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        requestCallback.adLoader.adListener.onAdFailed("request ad config fail");
    }
}
