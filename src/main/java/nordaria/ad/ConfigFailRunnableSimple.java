/*
 * Reports the same config failure as ConfigFailRunnable, for a splash request listener, with the
 * fixed text and no detail message.
 */
package nordaria.ad;

public class ConfigFailRunnableSimple implements Runnable {
    public final SplashAdRequestListener listener;

    public ConfigFailRunnableSimple(SplashAdRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.notifyFail("request ad config fail");
    }
}
