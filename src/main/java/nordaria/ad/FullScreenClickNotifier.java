/*
 * Runnable that forwards an ad click to the full-screen video loader's listener, cast to the
 * full-screen video listener type to reach onAdClick.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;

public class FullScreenClickNotifier implements Runnable {
    public final FullScreenVideoLoader loader;

    public FullScreenClickNotifier(FullScreenVideoLoader fullScreenVideoLoader) {
        this.loader = fullScreenVideoLoader;
    }

    @Override
    public void run() {
        ((FlFullScreenVideoAdListener) this.loader.adListener).onAdClick();
    }
}
