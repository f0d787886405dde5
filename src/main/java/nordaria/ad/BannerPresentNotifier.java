/*
 * Runnable that tells the banner controller's adListener the ad is on screen, calling onAdPresent
 * only when that listener is a BannerAdListener.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.BannerAdListener;

public class BannerPresentNotifier implements Runnable {
    public final BannerAdController outer;

    public BannerPresentNotifier(BannerAdController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.adListener instanceof BannerAdListener) {
            ((BannerAdListener)this.outer.adListener).onAdPresent();
        }
    }
}
