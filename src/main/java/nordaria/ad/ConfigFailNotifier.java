package nordaria.ad;

/**
 * Reports a failed full screen video config request to the app listener.
 */
public class ConfigFailNotifier implements Runnable {
    public final ConfigRequestListener owner;

    public ConfigFailNotifier(ConfigRequestListener configRequestListener) {
        this.owner = configRequestListener;
    }

    @Override
    public void run() {
        this.owner.owner.adListener.onAdFailed("request ad config fail");
    }
}
