package nordaria.ad;

public class DrainQueueRunnable implements Runnable {

    public final DrawFeedLoadListener drawFeedLoadListener;

    public DrainQueueRunnable(DrawFeedLoadListener drawFeedLoadListener) {
        this.drawFeedLoadListener = drawFeedLoadListener;
    }

    @Override
    public void run() {
        // Polls queued ad objects until a showAd2 call returns true or the queue is empty. Each
        // false result discards that entry.
        while (drawFeedLoadListener.drawFeedVideoAd.adQueue.size() != 0) {
            if (drawFeedLoadListener.drawFeedVideoAd.showAd2(drawFeedLoadListener.drawFeedVideoAd.adQueue.poll())) {
                break;
            }
        }
    }
}
