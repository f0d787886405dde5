/*
 * Runnable that casts the interstitial loader's adListener to InterstitialAdListener and passes a
 * click to its onAdClick.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InterstitialAdListener;

public class InterstitialClickNotifier implements Runnable {
    public final InterstitialAdLoader outer;

    public InterstitialClickNotifier(InterstitialAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((InterstitialAdListener)this.outer.adListener).onAdClick();
    }
}
