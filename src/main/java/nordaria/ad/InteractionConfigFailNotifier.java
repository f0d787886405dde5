/*
 * Runnable that reports a failed interaction config request to the loader's adListener, with the
 * reason after a space, so null gives "request ad config fail null".
 */
package nordaria.ad;

public class InteractionConfigFailNotifier implements Runnable {
    public final InteractionResponseListener outer;
    public final String reason;

    public InteractionConfigFailNotifier(InteractionResponseListener outer, String reason) {
        this.outer = outer;
        this.reason = reason;
    }

    @Override
    public void run() {
        outer.outer.adListener.onAdFailed("request ad config fail " + reason);
    }
}
