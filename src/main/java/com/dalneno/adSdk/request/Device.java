/*
 * Gathers a snapshot of device, network, screen, carrier and location data into public fields that
 * Gson serializes as the device part of each request. init fills everything from a Context in one
 * pass using platform services and the DeviceInfo and OaidHelper helpers. copy lets RequestData
 * clone a cached snapshot so each request can carry its own send time and orientation. Several
 * lookups catch their own exceptions and fall back to an empty string, 0 or null instead of
 * throwing.
 */
package com.dalneno.adSdk.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import nordaria.util.DeviceInfo;
import nordaria.util.OaidHelper;

import java.util.List;

public class Device {

    /**
     * Network codes sent in nt. TYPE_WIFI has the same value as TYPE_MOBILE_2G, so both report
     * "1".
     */
    public static final String TYPE_MOBILE_UNKNOWN = "0";
    public static final String TYPE_MOBILE_2G = "1";
    public static final String TYPE_MOBILE_3G = "2";
    public static final String TYPE_MOBILE_4G = "3";
    public static final String TYPE_WIFI = "1";

    public static final String TYPE_UNKNOWN = "0";

    /**
     * Internal results of mobileNetworkType, which getNT maps to the TYPE_MOBILE_* strings;
     * MOBILE_UNKNOWN is 1 here, while the string for unknown is "0".
     */
    public static final int MOBILE_UNKNOWN = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;


    public String lan;
    public String dm;
    public String brand;
    public String rslt;
    public String ua;
    public String osv;
    public String osvCode;
    public int carrier;
    /**
     * imei and imsi start empty rather than null, so they serialize as empty strings even if never
     * loaded.
     */
    public String imei = "";
    public String imsi = "";
    public String androidId;
    public String nt = TYPE_UNKNOWN;
    public String sdkVer;
    public String appVer;
    public String packageName;
    public String cc;
    public String oaid;
    public String density;
    public Geo geo;

    public int platform = 4;


    public int adt = 0;
    public int timezone = 480;

    /**
     * Neither init nor copy sets this; RequestData stamps it per request in milliseconds.
     */
    public long sendtime;

    public int orientation = 1; //设备方向 ，1：竖屏 2: 横屏。

    public Device() {

    }

    public Device(Device device) {
        copy(device);
    }

    /**
     * Copies every field except platform, sendtime and orientation, which keep their own values.
     * geo is copied by reference, so both Device objects share one Geo.
     */
    public void copy(Device device) {
        this.imei = device.imei;
        this.adt = device.adt;
        this.androidId = device.androidId;
        this.brand = device.brand;
        this.carrier = device.carrier;
        this.dm = device.dm;
        this.lan = device.lan;
        this.imsi = device.imsi;
        this.nt = device.nt;
        this.osv = device.osv;
        this.osvCode = device.osvCode;
        this.rslt = device.rslt;
        this.sdkVer = device.sdkVer;
        this.timezone = device.timezone;
        this.ua = device.ua;
        this.packageName = device.packageName;
        this.appVer = device.appVer;
        this.cc = device.cc;
        this.oaid = device.oaid;
        this.density = device.density;
        this.geo = device.geo;
    }

    /**
     * lan and sdkVer are fixed literals rather than values read from the device.
     */
    public void init(Context context) {

        imei = DeviceInfo.getIMEI(context);
        nt = getNT(context);
        lan = "zh_CN";
        rslt = Device.loadRslt(context);
        sdkVer = "1.3.20";
        osvCode = "" + DeviceInfo.getSdkVersion();
        osv = DeviceInfo.getOsVersion();
        // Also sets carrier from the IMSI prefix.
        loadImsi(context);
        loadImei(context);
        dm = DeviceInfo.getModel();
        brand = DeviceInfo.getManufacturer();
        ua = DeviceInfo.getUserAgent(context);
        androidId = DeviceInfo.getAndroidId(context);
        packageName = context.getPackageName();
        appVer = DeviceInfo.getAppVersionName(context);
        cc = DeviceInfo.getCountry(context);
        oaid = OaidHelper.getOAID(context);
        density = getDensity(context);
        geo = getGeo(context);
    }

    /**
     * Returns the display density as text, for example 2.75 becomes "2.75", or an empty string if
     * the lookup throws.
     */
    public String getDensity(Context context) {
        String density = "";
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = String.valueOf(dm.density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    /**
     * Returns null rather than an empty Geo when permission is missing, no provider is enabled,
     * there is no last known fix, or anything throws; Gson then leaves geo out of the JSON.
     */
    public Geo getGeo(Context context) {
        Geo geo = new Geo();
        try {
            Location location = null;
            // From API 23 on, at least one of fine or coarse location must be granted. Below that
            // version no check is made here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                Log.e("xxx", "location: not permission");
                return null;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            String locationProvider = null;
            // Providers are tried in the order network, GPS, passive, and the first enabled one is
            // used.
            if (providers.contains(LocationManager.NETWORK_PROVIDER))
                locationProvider = LocationManager.NETWORK_PROVIDER;
            else if (providers.contains(LocationManager.GPS_PROVIDER))
                locationProvider = LocationManager.GPS_PROVIDER;
            else if (providers.contains(LocationManager.PASSIVE_PROVIDER))
                locationProvider = LocationManager.PASSIVE_PROVIDER;

            if (locationProvider == null) {
                Log.e("xxx", "location: provider is null");
                return null;
            }
            // Only the cached last fix is read and no new update is requested, so the position can
            // be stale.
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location == null) {
                Log.e("xxx", "location: it is null  locationProvider:" + locationProvider);
                return null;
            }
            geo.lat = String.valueOf(location.getLatitude());
            geo.lon = String.valueOf(location.getLongitude());
            // Accuracy in meters is truncated, so 12.8 becomes 12.
            geo.accu = (int) location.getAccuracy();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return geo;
    }

    public void loadImei(Context context) {
        imei = DeviceInfo.getIMEI(context);
    }

    public void loadImsi(Context context) {
        // Reset first so that a failed or short IMSI leaves carrier 0 instead of a value from an
        // earlier call.
        carrier = 0;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = manager.getSubscriberId();
            // The IMSI must be longer than five characters before its prefix is checked; three
            // prefixes give carrier 1, two give carrier 2, and any other leaves 0.
            if (!TextUtils.isEmpty(imsi) && imsi.length() > 5) {
                if (imsi.startsWith("46000")
                        || imsi.startsWith("46002")
                        || imsi.startsWith("46007")) {
                    carrier = 1;
                } else if (imsi.startsWith("46001")
                        || imsi.startsWith("46003")) {
                    carrier = 2;
                } else {
                    carrier = 0;
                }
            }
        } catch (Exception e) {
            Log.e("xxx", e.toString());
        }
    }

    public static class Geo {
        public String lat;
        public String lon;
        public int accu;
    }

    /**
     * Swaps the sides in landscape so the string does not change with rotation: a landscape screen
     * 2340 wide and 1080 high gives "1080*2340", the same as that screen in portrait.
     */
    public static String loadRslt(Context context) {

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return metric.heightPixels + "*" + metric.widthPixels;
        } else {
            return metric.widthPixels + "*" + metric.heightPixels;
        }
    }

    /**
     * Returns "1" for Wi-Fi and "1", "2" or "3" for 2G, 3G or 4G mobile. It returns "0" for a null
     * context, no active or connected network, any other network type, or any exception.
     */
    public static String getNT(Context context) {
        if (context == null) return TYPE_UNKNOWN;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) return TYPE_UNKNOWN;
            if (networkInfo.isConnected()) {
                int networkType = networkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI)
                    return TYPE_WIFI;
                else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // Cases without a return, including MOBILE_UNKNOWN, fall out of the switch to
                    // the WAP check, which can still report 2G.
                    switch (mobileNetworkType(context)) {
                        case MOBILE_2G:
                            return TYPE_MOBILE_2G;
                        case MOBILE_3G:
                            return TYPE_MOBILE_3G;
                        case MOBILE_4G:
                            return TYPE_MOBILE_4G;
                        default:
                    }
                    if (isWap(context))
                        return TYPE_MOBILE_2G;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_UNKNOWN;
    }

    public static int mobileNetworkType(Context context) {
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTm == null) return MOBILE_UNKNOWN;
        // Both the UMTS/EVDO group and the HSPA group map to 3G. Only LTE maps to 4G, and any
        // other type maps to MOBILE_UNKNOWN.
        switch (mTm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            default:
                return MOBILE_UNKNOWN;
        }
    }


    /**
     * True only when an active non-Wi-Fi network has extra info containing the lowercase text
     * "wap"; any exception yields false.
     */
    public static boolean isWap(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager mCM = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mCM == null) return false;
            NetworkInfo networkInfo = mCM.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (!"wifi".equals(networkInfo.getTypeName().toLowerCase())) {
                    String extra = networkInfo.getExtraInfo();
                    if (extra.contains("wap")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

}
