/*
 * Runnable that tells the app listener the splash was dismissed, casting it to the splash listener
 * type.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.SplashAdListener;

public class SplashDismissNotifier implements Runnable {
    public final SplashAdLoader loader;

    public SplashDismissNotifier(SplashAdLoader splashAdLoader) {
        this.loader = splashAdLoader;
    }

    @Override
    public void run() {
        ((SplashAdListener) this.loader.adListener).onAdDismissed();
    }
}
