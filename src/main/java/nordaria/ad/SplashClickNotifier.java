/*
 * Runnable that forwards a splash click to the app listener, cast to the splash listener type.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.SplashAdListener;

public class SplashClickNotifier implements Runnable {
    public final SplashAdLoader loader;

    public SplashClickNotifier(SplashAdLoader splashAdLoader) {
        this.loader = splashAdLoader;
    }

    @Override
    public void run() {
        ((SplashAdListener) this.loader.adListener).onAdClick();
    }
}
