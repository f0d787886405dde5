/*
 * Splash-config callback. When configuration finishes, it starts the splash ad request on the
 * stored loader with the stored setting, so the request follows the config step.
 */
package nordaria.ad;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.AdSetting;

public class AdConfigCallback implements AdManager.SplashAdCallBack {
    public final SplashAdLoader splashLoader;
    public final AdSetting adSetting;

    public AdConfigCallback(SplashAdLoader splashAdLoader, AdSetting setting) {
        splashLoader = splashAdLoader;
        adSetting = setting;
    }

    @Override
    public void onFinish() {
        SplashAdLoader.startSplashRequest(splashLoader, adSetting);
    }
}
