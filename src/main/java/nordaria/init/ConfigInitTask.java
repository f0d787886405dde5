/*
 * Finishes SDK setup from the config. It decrypts webSdkAppInfo with AdManager.key, parses the
 * text as SDKInfo with Gson and passes its app ids to AdManager.initWith. Any exception in these
 * steps is logged and swallowed.
 */
package nordaria.init;

import android.util.Log;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.request.ConfigRequestResult;
import com.google.gson.Gson;

import nordaria.util.DesDecrypter;

public class ConfigInitTask implements Runnable {
    public final ConfigRequestResult configResult;
    public final ConfigCallback owner;

    public ConfigInitTask(ConfigCallback configCallback, ConfigRequestResult configRequestResult) {
        this.owner = configCallback;
        this.configResult = configRequestResult;
    }

    @Override
    public void run() {
        try {
            String decrypt = DesDecrypter.decryptDes(this.configResult.webSdkAppInfo, AdManager.key);
            ConfigRequestResult.SDKInfo sdkInfo = new Gson().fromJson(decrypt, ConfigRequestResult.SDKInfo.class);
            AdManager.initWith(this.owner.context, sdkInfo.appId, sdkInfo.gdtAppId, sdkInfo.toutiaoAppId, sdkInfo.kuaishouAppId, sdkInfo.uniplayAppId);
        } catch (Exception e) {
            Log.e("xxxx", "NordaRia init exception!!!");
            e.printStackTrace();
        }
        // Runs whether or not init succeeded, so a splash that was waiting in its constructor
        // still makes its request. The callback is cleared so that it fires only once.
        if (AdManager.mSplashAdCallBack != null) {
            AdManager.mSplashAdCallBack.onFinish();
            AdManager.mSplashAdCallBack = null;
        }
    }
}
