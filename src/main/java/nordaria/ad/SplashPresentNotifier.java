/*
 * Runnable that tells the app listener the splash ad is showing, casting it to the splash listener
 * type.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.SplashAdListener;

public class SplashPresentNotifier implements Runnable {
    public final SplashAdLoader loader;

    public SplashPresentNotifier(SplashAdLoader splashAdLoader) {
        this.loader = splashAdLoader;
    }

    @Override
    public void run() {
        ((SplashAdListener) this.loader.adListener).onAdPresent();
    }
}
