/*
 * Runnable that casts the interaction loader's adListener to InteractionAdListener and calls
 * onAdPresent on it.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InteractionAdListener;

public class InteractionPresentNotifier implements Runnable {
    public final InteractionAdLoader outer;

    public InteractionPresentNotifier(InteractionAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((InteractionAdListener)this.outer.adListener).onAdPresent();
    }
}
