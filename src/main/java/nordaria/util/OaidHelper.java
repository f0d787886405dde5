/*
 * Obtains the device OAID through MdidSdkHelper and caches it both in memory and in the
 * DeviceParams shared preferences. init checks the cache through getOAID and starts the SDK only
 * while no OAID is stored. The SDK reports back to OnSupport, which forwards the value to the
 * callback. OaidCallbackImpl then calls saveOaid, which updates the static field, RequestData and
 * the preferences.
 */
package nordaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dalneno.adSdk.request.RequestData;

public class OaidHelper implements IIdentifierListener {
    /**
     * Null means the cache has not been loaded yet. After getOAID runs, it holds the stored value
     * or the empty string.
     */
    public static String OAID = null;
    public OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    /**
     * 获取OAID。
     * 若未获取到，OAID为null或者空字符串""
     */
    public static String getOAID(Context context) {
        // Preferences are read only while the field is null. An empty stored value sets it to "",
        // so later calls return the field without reading preferences again.
        if(OAID == null) {
        	SharedPreferences sp = context.getSharedPreferences("DeviceParams", Context.MODE_PRIVATE);
        	OAID = sp.getString("OAID_SP", "");
        }
        return OAID;
    }

    /**
     * 读取本地已缓存的OAID. 没有的话，异步获取. 以便以后使用
     */
    public static void init(final Context context) {
        // A cached non-empty OAID returns at once, so the SDK is started only while none is
        // stored.
        if(!TextUtils.isEmpty(getOAID(context))){
            return;
        }
        try {
            OaidHelper oaidHelper = new OaidHelper(new OaidCallbackImpl(context));
            oaidHelper.printInitResult(context);// 获取OAID
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public static void saveOaid(Context context,final String oaid){
    	// The static field is set before the write, so getOAID returns the new value right away.
    	OAID = oaid;
        RequestData.updateOAID(oaid);
    	
        SharedPreferences sp = context.getSharedPreferences("DeviceParams", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("OAID_SP", oaid);
        // commit writes synchronously. This may run on an SDK worker thread, since the result
        // arrives through OnSupport.
        editor.commit();
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // isSupport is ignored and only a null supplier stops the callback. The OAID passed on may
        // itself be null or empty.
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();

        if (callback != null) {
            callback.onOaidResult(oaid);
        }
    }

    public final int initSdk(Context context) {
        // Registers this object as the identifier listener and returns the SDK's status code.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void printInitResult(Context context) {
        // Only logs the status. The OAID itself still arrives through OnSupport, and codes not
        // listed here log nothing.
        int errCode = initSdk(context);
        if (errCode == 1008612) {
            Log.e("xxxx获取OAID", "不支持的设备");
        } else if (errCode == 1008613) {
            Log.e("xxxx获取OAID", "加载配置文件出错");
        } else if (errCode == 1008611) {
            Log.e("xxxx获取OAID", "不支持的设备厂商");
        } else if (errCode == 1008614) {
            Log.e("xxxx获取OAID", "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            Log.e("xxxx获取OAID", "反射调用出错");
        } else if (errCode == 0) {
            Log.e("xxxx获取OAID", "获取成功");
        }
    }

}
