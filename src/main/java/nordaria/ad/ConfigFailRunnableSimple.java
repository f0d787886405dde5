package nordaria.ad;

public class ConfigFailRunnableSimple implements Runnable {
    public final SplashAdRequestListener listener;

    public ConfigFailRunnableSimple(SplashAdRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adManager.notifyFail("request ad config fail");
    }
}
