/*
 * Runnable that reports, through notifyFail, that the splash appeared only after its timeout.
 */
package nordaria.ad;

public class SplashTimeoutNotifier implements Runnable {
    public final SplashAdLoader loader;

    public SplashTimeoutNotifier(SplashAdLoader splashAdLoader) {
        this.loader = splashAdLoader;
    }

    @Override
    public void run() {
        this.loader.notifyFail("load splash ad time out");
    }
}
