package nordaria.ad;

import androidx.fragment.app.Fragment;

import com.dalneno.adSdk.adListener.ContentAllianceListener;

/**
 * Hands over the loaded fragment. adListener must be a ContentAllianceListener, which the
 * ContentAdAgent constructor sets.
 */
public class ContentFragmentRunnable implements Runnable {

    public final ContentAdAgent contentAdAgent;
    public final Fragment fragment;

    public ContentFragmentRunnable(ContentAdAgent contentAdAgent, Fragment fragment) {
        this.contentAdAgent = contentAdAgent;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((ContentAllianceListener) contentAdAgent.adListener)
                .onGetContentFragment(fragment);
    }
}
