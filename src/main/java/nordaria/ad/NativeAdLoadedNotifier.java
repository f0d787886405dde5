/*
 * Runnable that hands the loaded native ad items to the app listener that the loader holds,
 * through the static accessor.
 */
package nordaria.ad;

import java.util.List;

public class NativeAdLoadedNotifier implements Runnable {
    public final NativeAdLoadListener owner;
    public final List items;

    public NativeAdLoadedNotifier(NativeAdLoadListener nativeAdLoadListener, List list) {
        this.owner = nativeAdLoadListener;
        this.items = list;
    }

    @Override
    public void run() {
        NativeAdLoader.getAdLoadListener(this.owner.owner).onAdLoad(this.items);
    }
}
