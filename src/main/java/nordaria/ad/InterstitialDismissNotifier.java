/*
 * Runnable that casts the interstitial loader's adListener to InterstitialAdListener and tells it
 * the ad was dismissed through onAdDismissed.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.InterstitialAdListener;

public class InterstitialDismissNotifier implements Runnable {
    public final InterstitialAdLoader outer;

    public InterstitialDismissNotifier(InterstitialAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((InterstitialAdListener)this.outer.adListener).onAdDismissed();
    }
}
