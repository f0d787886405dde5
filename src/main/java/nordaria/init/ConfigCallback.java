/*
 * Callback for the SDK config request. A failure is only logged, and a success without
 * webSdkAppInfo is ignored. Otherwise ConfigInitTask is posted through MainThreadPoster to finish
 * initialisation.
 */
package nordaria.init;

import android.content.Context;
import android.util.Log;

import com.dalneno.adSdk.request.ConfigRequest;
import com.dalneno.adSdk.request.ConfigRequestResult;

import nordaria.util.MainThreadPoster;

public final class ConfigCallback implements ConfigRequest.OnCallBack {
    public final Context context;

    public ConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(String msg, ConfigRequestResult result) {
        Log.e("xxxx", "NordaRia init fail: " + msg);
    }

    @Override
    public void onSuccess(String msg, ConfigRequestResult result) {
        if (result.webSdkAppInfo == null) {
            return;
        }

        MainThreadPoster.post(new ConfigInitTask(this, result));
    }
}
