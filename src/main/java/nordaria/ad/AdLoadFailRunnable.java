/*
 * Hands a load failure message to the listener that DrawFeedVideoAd.getUserListener returns for
 * the draw-feed ad of the stored DrawFeedLoadListener, so the report can be queued as a Runnable.
 */
package nordaria.ad;

public class AdLoadFailRunnable implements Runnable {
    public final DrawFeedLoadListener drawFeedLoadListener;

    public final String message;

    public AdLoadFailRunnable(DrawFeedLoadListener drawFeedLoadListener, String message) {
        this.drawFeedLoadListener = drawFeedLoadListener;
        this.message = message;
    }

    @Override
    public void run() {
        DrawFeedVideoAd.getUserListener(drawFeedLoadListener.drawFeedVideoAd)
                .onAdLoadFail(message);
    }
}
