/*
 * Runnable that casts the interstitial loader's adListener to InterstitialAdListener and calls
 * onAdPresent, used for a present that arrives before the timeout.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InterstitialAdListener;

public class InterstitialPresentNotifier implements Runnable {
    public final InterstitialAdLoader outer;

    public InterstitialPresentNotifier(InterstitialAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((InterstitialAdListener)this.outer.adListener).onAdPresent();
    }
}
