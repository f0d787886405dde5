/*
 * Runnable that casts the interaction loader's adListener to InteractionAdListener and passes the
 * close reason to onAdActivityClose, so a platform's close event reaches the caller.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InteractionAdListener;

public class InteractionCloseNotifier implements Runnable {
    public final InteractionAdLoader outer;
    public final String closeReason;

    public InteractionCloseNotifier(InteractionAdLoader outer, String closeReason) {
        this.outer = outer;
        this.closeReason = closeReason;
    }

    @Override
    public void run() {
        InteractionAdListener listener = (InteractionAdListener) this.outer.adListener;
        listener.onAdActivityClose(closeReason);
    }
}
