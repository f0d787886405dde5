/*
 * Runnable that forwards a banner click to the controller's adListener, but only when that
 * listener is a BannerAdListener; any other listener type makes it do nothing.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.BannerAdListener;

public class BannerClickNotifier implements Runnable {
    public final BannerAdController outer;

    public BannerClickNotifier(BannerAdController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.adListener instanceof BannerAdListener) {
            ((BannerAdListener)this.outer.adListener).onAdClick();
        }
    }
}
