/*
 * A click on the skip view ends the splash through the loader's internal listener, which passes on
 * only the first dismiss.
 */
package nordaria.ad;

import android.view.View;

public class SkipClickListener implements View.OnClickListener {
    public final SplashAdLoader owner;

    public SkipClickListener(SplashAdLoader splashAdLoader) {
        this.owner = splashAdLoader;
    }

    @Override
    public void onClick(View view) {
        SplashAdLoader.getSplashListener(this.owner).onAdDismissed();
    }
}
