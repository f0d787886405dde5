/*
 * Static helpers that read device and app attributes: IMEI, model, manufacturer, locale country,
 * API level, OS release, Android ID, app version name and the WebView user agent. Each call reads
 * the platform directly. Only getUserAgent writes anything, saving its result to the DeviceParams
 * shared preferences that OaidHelper also uses.
 */
package nordaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DeviceInfo {

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a SecurityException when the phone-state permission is
			// missing, returns the literal "unknown" instead.
			return tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "unknown";
	}

	/**
	 * 获取设备型号
	 * @return
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取设备制造厂商
	 * @return
	 */
	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 获取设别所在地区(国家）
	 * @param context
	 * @return
	 */
	public static String getCountry(Context context) {
		// Uses the configuration's primary locale, so the result is an empty string when that
		// locale has no country.
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * 获取SDK版本，解析失败时返回7
	 * api-3: android 1.5
	 * api-4: android 1.6
	 * api-5: android 2.0
	 * api-8: android 2.2
	 * api-9: android 2.3
	 * api-11: android 3.0
	 * api-12: android 3.1
	 * api-13: android 3.2
	 * api-14: android 4.0
	 * api-15: android 4.0.3
	 * api-16: android 4.1
	 * api-17: android 4.2
	 * @return
	 */
	public static int getSdkVersion() {
		int SDK_Ver=0;
		try{
			// Build.VERSION.SDK is the API level as a string, and only non-numeric text makes
			// parsing fail and return 7.
			SDK_Ver = Integer.parseInt(android.os.Build.VERSION.SDK);
		}catch(Exception e){
			e.printStackTrace();
			SDK_Ver = 7;
		}
		return SDK_Ver;
	}

	/**
	 * 获取OS版本号
	 * @return
	 */
	public static String getOsVersion() {
		String _osVer = null;
		try {
			_osVer = android.os.Build.VERSION.RELEASE;
			// Keeps only dotted numeric releases such as 4.4.2. An empty value or one like
			// 5.0-beta falls back to "api-" plus the SDK level, e.g. api-19.
			if (TextUtils.isEmpty(_osVer) || !_osVer.matches("\\d+(\\.\\d+)*")) {
				_osVer = null;
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		if (_osVer == null) {
			_osVer = "api-"+getSdkVersion();
		}
		return _osVer;
	}

	/**
	 * 获取Android ID
	 * @return
	 */
	public static String getAndroidId(Context context) {
		// Settings.Secure.getString returns null when the setting is absent, so callers may
		// receive null.
		String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		return android_id;
	}

	/**
	 * 获取App版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// On NameNotFoundException the empty string is returned, and versionName may still be
			// null if the package declares none.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取WebView的UserAgent，并缓存到本地
	 * @param context
	 */
	public static String getUserAgent(Context context){

		String UserAgent = "";
		// 获取
		try{
			// Any exception while creating the WebView or saving leaves the empty string as the
			// result and skips the cache write.
			WebView webview = new WebView(context);
			WebSettings settings = webview.getSettings();
			UserAgent = settings.getUserAgentString();
			webview.destroy();
			SharedPreferences.Editor sp= context.getSharedPreferences("DeviceParams", Context.MODE_PRIVATE).edit();
			sp.putString("web-useragent", UserAgent);
			// commit writes synchronously. The value stored under web-useragent is not read
			// anywhere in this class.
			sp.commit();
		}catch(Exception e){
			e.printStackTrace();
		}

		return UserAgent;
	}

}
