/*
 * Runnable posted when a present arrives after the timeout; it reports that to the caller as a
 * "load ad time out" failure.
 */
package nordaria.ad;

public class InterstitialTimeoutNotifier implements Runnable {
    public final InterstitialAdLoader outer;

    public InterstitialTimeoutNotifier(InterstitialAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.adListener.onAdFailed("load ad time out");
    }
}
