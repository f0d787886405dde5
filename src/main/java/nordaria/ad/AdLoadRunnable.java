/*
 * Hands the loaded items, as the same raw List, to the listener that
 * DrawFeedVideoAd.getUserListener returns for the draw-feed ad of the stored DrawFeedLoadListener,
 * so delivery can be queued as a Runnable.
 */
package nordaria.ad;

import java.util.List;

public class AdLoadRunnable implements Runnable {

    public final DrawFeedLoadListener drawFeedLoadListener;

    public final List items;

    public AdLoadRunnable(DrawFeedLoadListener drawFeedLoadListener, List items) {
        this.drawFeedLoadListener = drawFeedLoadListener;
        this.items = items;
    }

    @Override
    public void run() {
        DrawFeedVideoAd.getUserListener(drawFeedLoadListener.drawFeedVideoAd)
                .onAdLoad(items);
    }
}
