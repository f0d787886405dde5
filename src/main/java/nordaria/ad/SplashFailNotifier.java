/*
 * Runnable that reports a splash failure, with its message, through the loader's notifyFail.
 */
package nordaria.ad;

public class SplashFailNotifier implements Runnable {
    public final SplashAdLoader loader;
    public final String message;

    public SplashFailNotifier(SplashAdLoader splashAdLoader, String msg) {
        this.loader = splashAdLoader;
        this.message = msg;
    }

    @Override
    public void run() {
        this.loader.notifyFail(this.message);
    }
}
