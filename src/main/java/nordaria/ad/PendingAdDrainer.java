/*
 * Offers queued items one at a time, removing each from the queue. It stops at the first item a
 * platform accepts; refused items are dropped.
 */
package nordaria.ad;

public class PendingAdDrainer implements Runnable {
    public final NativeAdLoadListener owner;

    public PendingAdDrainer(NativeAdLoadListener nativeAdLoadListener) {
        this.owner = nativeAdLoadListener;
    }

    @Override
    public void run() {
        while (this.owner.owner.adQueue.size() != 0) {
            if (this.owner.owner.offerAd(this.owner.owner.adQueue.poll())) {
                return;
            }
        }
    }
}
