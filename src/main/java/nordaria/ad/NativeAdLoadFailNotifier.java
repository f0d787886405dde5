/*
 * Runnable that delivers a native ad load failure message to the app listener that the native
 * loader holds, fetched through its static accessor.
 */
package nordaria.ad;

public class NativeAdLoadFailNotifier implements Runnable {
    public final NativeAdLoadListener owner;
    public final String message;

    public NativeAdLoadFailNotifier(NativeAdLoadListener nativeAdLoadListener, String msg) {
        this.owner = nativeAdLoadListener;
        this.message = msg;
    }

    @Override
    public void run() {
        NativeAdLoader.getAdLoadListener(this.owner.owner).onAdLoadFail(this.message);
    }
}
