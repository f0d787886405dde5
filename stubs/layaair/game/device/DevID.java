// Stand-in for the LayaAir engine's device-id helper (the type of LayaConch5.m_pDevID); only the members this project calls.
package layaair.game.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Answers from the device: the IMEI ("" when it may not be read) and the Android id. */
public class DevID {
    private final Context mContext;

    public DevID(Context context) {
        mContext = context.getApplicationContext();
    }

    public String GetIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String GetAndroidID() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
