package nordaria.ad;

/**
 * Posted when an interaction ad fails while queued ads remain. It stops at the first ad that
 * offerAd accepts.
 */
public class InteractionQueueDrainer implements Runnable {
    public final InteractionAdLoader outer;

    public InteractionQueueDrainer(InteractionAdLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // 依次尝试队列中的广告，直到有一个能展示
        while (this.outer.adQueue.size() != 0 && !this.outer.offerAd(this.outer.adQueue.poll())) {
        }
    }
}
