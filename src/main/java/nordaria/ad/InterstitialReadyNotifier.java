/*
 * Runnable that casts the interstitial loader's adListener to InterstitialAdListener and calls
 * onAdReady on it.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InterstitialAdListener;

public class InterstitialReadyNotifier implements Runnable {
    public final InterstitialAdLoader outer;

    public InterstitialReadyNotifier(InterstitialAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((InterstitialAdListener)this.outer.adListener).onAdReady();
    }
}
