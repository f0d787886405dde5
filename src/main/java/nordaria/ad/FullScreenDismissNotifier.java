/*
 * Runnable that tells the full-screen video loader's listener that the ad was dismissed, casting
 * it to the full-screen video listener type first.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;

public class FullScreenDismissNotifier implements Runnable {
    public final FullScreenVideoLoader loader;

    public FullScreenDismissNotifier(FullScreenVideoLoader fullScreenVideoLoader) {
        this.loader = fullScreenVideoLoader;
    }

    @Override
    public void run() {
        ((FlFullScreenVideoAdListener) this.loader.adListener).onAdDismissed();
    }
}
