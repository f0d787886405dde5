/*
 * Hands the stored message to the content loader's listener when run; the loader's internal
 * listener queues it once it has timed out or its ad queue is empty.
 */
package nordaria.ad;

public class ContentAdFailRunnable implements Runnable {

    public final ContentAdLoader contentAdLoader;

    public final String message;

    public ContentAdFailRunnable(ContentAdLoader contentAdLoader, String message) {
        this.contentAdLoader = contentAdLoader;
        this.message = message;
    }

    @Override
    public void run() {
        contentAdLoader.adListener
                .onAdFailed(message);
    }
}
