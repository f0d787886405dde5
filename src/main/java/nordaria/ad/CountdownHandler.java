/*
 * Handler that drives the splash skip countdown. Each message carries the seconds left: above zero
 * it updates the skip label and re-posts one less after 1000 ms, and at zero it dismisses the
 * splash.
 */
package nordaria.ad;

import android.os.Handler;
import android.os.Message;

import com.dalneno.felinksdk.R;

public class CountdownHandler extends Handler {
    public final SplashAdLoader owner;

    public CountdownHandler(SplashAdLoader splashAdLoader) {
        this.owner = splashAdLoader;
    }

    @Override
    public void dispatchMessage(Message message) {
        Integer dt = (Integer) message.obj;
        // Example: dt 3 shows "skip 3", then 2 and 1 a second apart, and the message carrying 0
        // ends in onAdDismissed.
        if (dt > 0) {
            SplashAdLoader.getSkipView(this.owner).setText(SplashAdLoader.getContext(this.owner).getString(R.string.fl_splash_ad_skip) + " " + dt);
            SplashAdLoader.getCountdownHandler(this.owner).sendMessageDelayed(SplashAdLoader.getCountdownHandler(this.owner).obtainMessage(0, new Integer(dt - 1)), 1000);
            return;
        }
        SplashAdLoader.getSplashListener(this.owner).onAdDismissed();
    }
}
