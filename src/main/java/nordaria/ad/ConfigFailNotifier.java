/*
 * Runnable that reports a failed ad config request to the full-screen video loader's listener,
 * which it reaches through the request listener's owner.
 */
package nordaria.ad;

public class ConfigFailNotifier implements Runnable {
    public final FullScreenRequestListener owner;

    public ConfigFailNotifier(FullScreenRequestListener requestListener) {
        this.owner = requestListener;
    }

    @Override
    public void run() {
        this.owner.owner.adListener.onAdFailed("request ad config fail");
    }
}
