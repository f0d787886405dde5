/*
 * Small helpers: a blank-string check, conversion of a JSON array of objects into a list of maps,
 * logging under a fixed tag, and a one-line device summary. The JSON helpers catch parse errors,
 * print them and return null instead of throwing.
 */
package com.zaltato.sdk.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {

    /**
     * TAG
     */
    public final static String LOG_TAG = "ZaltaToSDK";

    /**
     * null check
     */
    public static boolean isNull(String str) {
        // Whitespace-only text counts as null, so "  " gives true.
        if (str == null || str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * string To map
     */
    public static List<Map<String, Object>> stringToMap(String str) {
        // Stays null if the array text fails to parse. If a later element is not an object, the
        // cast throws and the partly filled list is returned.
        List<Map<String, Object>> listMap = null;
        try {
            JSONArray jsonArray = new JSONArray(str);
            listMap = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // Each element is turned back into text and parsed again by getMapForJson; a null
                // result from it is added as a null entry.
                listMap.add(getMapForJson(jsonObject.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMap;
    }

    /**
     * json To map
     * @param jsonStr
     * @return Map<String, Object>
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Values keep their org.json types: nested objects stay JSONObject, arrays stay
                // JSONArray, and JSON null becomes JSONObject.NULL.
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "getMapForJson:" + e.toString());
        }
        // Reached only after a parse or lookup failure, which is also written to the error log.
        return null;
    }

    /**
     * output log
     */
    public static void showLog(String log) {
        Log.d(LOG_TAG, log);
    }
    
    /**
     * get DeviceInfo
     */
	public static String getDeviceInfo(Context context) {
		// Joins OS release, model, both ABI fields, API level and the stored "adid" preference
		// into one labeled string.
		return "Android版本:" + Build.VERSION.RELEASE + "-手机的型号:" + Build.MODEL+"-cpu1:"+Build.CPU_ABI+"-cpu2:"+Build.CPU_ABI2
				+ "-系统的API级别:" + Build.VERSION.SDK_INT + "-SDK帐号:" +  PreferenceUtil.getString(context, "adid");
	}
}
