/*
 * Runnable that hands its stored message, unchanged, to the banner controller's
 * adListener.onAdFailed when it runs.
 */
package nordaria.ad;

public class BannerFailNotifier implements Runnable {
    public final BannerAdController outer;
    public final String message;

    public BannerFailNotifier(BannerAdController outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.adListener.onAdFailed(message);
    }
}
