/*
 * Runnable that tells the banner controller's adListener the ad was closed, by casting it to
 * BannerAdListener and calling onAdClosed.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.BannerAdListener;

public class BannerClosedNotifier implements Runnable {
    public final BannerAdController outer;

    public BannerClosedNotifier(BannerAdController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((BannerAdListener)this.outer.adListener).onAdClosed();
    }
}
