/*
 * Offers queued splash items one at a time and stops at the first accepted one. Items refused,
 * including those refused for lack of time, are dropped.
 */
package nordaria.ad;

public class SplashPendingDrainer implements Runnable {
    public final SplashAdLoader loader;

    public SplashPendingDrainer(SplashAdLoader splashAdLoader) {
        this.loader = splashAdLoader;
    }

    @Override
    public void run() {
        while (this.loader.adQueue.size() != 0) {
            if (this.loader.offerAd(this.loader.adQueue.poll())) {
                return;
            }
        }
    }
}
