/*
 * Runnable that holds a failure message so it can be delivered later, on the posting thread, to
 * the full-screen video loader's listener.
 */
package nordaria.ad;

public class FullScreenFailNotifier implements Runnable {
    public final FullScreenVideoLoader loader;
    public final String message;

    public FullScreenFailNotifier(FullScreenVideoLoader fullScreenVideoLoader, String str) {
        this.loader = fullScreenVideoLoader;
        this.message = str;
    }

    @Override
    public void run() {
        this.loader.adListener.onAdFailed(this.message);
    }
}
