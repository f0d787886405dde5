/*
 * Runnable that hands its stored message, unchanged, to the interaction loader's
 * adListener.onAdFailed when run.
 */
package nordaria.ad;

public class InteractionFailNotifier implements Runnable {
    public final InteractionAdLoader outer;
    public final String message;

    public InteractionFailNotifier(InteractionAdLoader outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.adListener.onAdFailed(message);
    }
}
