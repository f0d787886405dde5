package nordaria.ad;

public class DrainQueueRunnable implements Runnable {

    public final DrawFeedLoadListener drawFeedLoadListener;

    public DrainQueueRunnable(DrawFeedLoadListener drawFeedLoadListener) {
        this.drawFeedLoadListener = drawFeedLoadListener;
    }

    @Override
    public void run() {
        // Polls queued ad objects until an offerAd call returns true or the queue is empty. Each
        // false result discards that entry.
        while (drawFeedLoadListener.drawFeedVideoAd.adQueue.size() != 0) {
            if (drawFeedLoadListener.drawFeedVideoAd.offerAd(drawFeedLoadListener.drawFeedVideoAd.adQueue.poll())) {
                break;
            }
        }
    }
}
