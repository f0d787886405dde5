/*
 * Runnable that reports a native ad config with zero items as a failure, through notifyFail.
 */
package nordaria.ad;

public class EmptyConfigNotifier implements Runnable {
    public final NativeAdLoader owner;

    public EmptyConfigNotifier(NativeAdLoader nativeAdLoader) {
        this.owner = nativeAdLoader;
    }

    @Override
    public void run() {
        this.owner.notifyFail("native ad config count = 0");
    }
}
