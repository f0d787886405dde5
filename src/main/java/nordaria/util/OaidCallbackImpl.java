/*
 * Receives the OAID result from OaidHelper and logs it. It saves the value through
 * OaidHelper.saveOaid only when it is non-empty, so a null or empty result leaves the cache
 * unchanged.
 */
package nordaria.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class OaidCallbackImpl implements OaidHelper.OaidCallback {
    public final Context context;

    public OaidCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onOaidResult(String oaid) {
        Log.e("xxxOAID", "" + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            OaidHelper.saveOaid(this.context, oaid);
        }
    }
}
