/*
 * Runnable that tells the full-screen video loader's listener that the ad is showing, casting it
 * to the full-screen video listener type first.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;

public class FullScreenPresentNotifier implements Runnable {
    public final FullScreenVideoLoader loader;

    public FullScreenPresentNotifier(FullScreenVideoLoader fullScreenVideoLoader) {
        this.loader = fullScreenVideoLoader;
    }

    @Override
    public void run() {
        ((FlFullScreenVideoAdListener) this.loader.adListener).onAdPresent();
    }
}
