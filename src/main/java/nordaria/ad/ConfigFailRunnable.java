/*
 * Runnable that reports a config-request failure to the listener's owner, adding the given message
 * after the fixed "request ad config fail " prefix.
 */
package nordaria.ad;

public class ConfigFailRunnable implements Runnable {
    public final NativeAdRequestListener listener;
    public final String message;

    public ConfigFailRunnable(NativeAdRequestListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.owner.notifyFail("request ad config fail " + message);
    }
}
