/*
 * Runnable that reports a failed interstitial config request to the loader's adListener; unlike
 * the other config notifiers it carries no error text.
 */
package nordaria.ad;

public class InterstitialConfigFailNotifier implements Runnable {
    public final InterstitialResponseListener outer;

    public InterstitialConfigFailNotifier(InterstitialResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.adListener.onAdFailed("request ad config fail");
    }
}
