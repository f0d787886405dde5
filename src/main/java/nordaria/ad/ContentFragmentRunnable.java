package nordaria.ad;

import androidx.fragment.app.Fragment;

import com.dalneno.adSdk.adListener.ContentAllianceListener;

/**
 * Hands over the loaded fragment. adListener must be a ContentAllianceListener, which the
 * ContentAdLoader constructor sets.
 */
public class ContentFragmentRunnable implements Runnable {

    public final ContentAdLoader contentAdLoader;
    public final Fragment fragment;

    public ContentFragmentRunnable(ContentAdLoader contentAdLoader, Fragment fragment) {
        this.contentAdLoader = contentAdLoader;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((ContentAllianceListener) contentAdLoader.adListener)
                .onGetContentFragment(fragment);
    }
}
