/*
 * Runnable that passes its stored message, unchanged, to the interstitial loader's
 * adListener.onAdFailed when run.
 */
package nordaria.ad;

public class InterstitialFailNotifier implements Runnable {
    public final InterstitialAdLoader outer;
    public final String message;

    public InterstitialFailNotifier(InterstitialAdLoader outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.adListener.onAdFailed(message);
    }
}
