/*
 * Runnable that reports a failed banner config request to the controller's adListener, with the
 * reason after a space, so a null reason yields "request ad config fail null".
 */
package nordaria.ad;

public class BannerConfigFailNotifier implements Runnable {
    public final BannerResponseListener outer;
    public final String reason;

    public BannerConfigFailNotifier(BannerResponseListener outer, String reason) {
        this.outer = outer;
        this.reason = reason;
    }

    @Override
    public void run() {
        this.outer.outer.adListener.onAdFailed("request ad config fail " + reason);
    }
}
