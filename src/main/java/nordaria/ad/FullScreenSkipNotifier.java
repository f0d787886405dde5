/*
 * Runnable that tells the full-screen video loader's listener that the video was skipped, casting
 * it to the full-screen video listener type first.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;

public class FullScreenSkipNotifier implements Runnable {
    public final FullScreenVideoLoader loader;

    public FullScreenSkipNotifier(FullScreenVideoLoader fullScreenVideoLoader) {
        this.loader = fullScreenVideoLoader;
    }

    @Override
    public void run() {
        ((FlFullScreenVideoAdListener) this.loader.adListener).onSkippedVideo();
    }
}
