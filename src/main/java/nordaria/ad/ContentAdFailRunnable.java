package nordaria.ad;

/**
 * Wraps one failure message for the content agent's listener as a runnable.
 */
public class ContentAdFailRunnable implements Runnable {

    public final ContentAdAgent contentAdAgent;

    public final String message;

    public ContentAdFailRunnable(ContentAdAgent contentAdAgent, String message) {
        this.contentAdAgent = contentAdAgent;
        this.message = message;
    }

    @Override
    public void run() {
        contentAdAgent.adListener
                .onAdFailed(message);
    }
}
