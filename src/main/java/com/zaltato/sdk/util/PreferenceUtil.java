/*
 * Reads and writes single values in one SharedPreferences file, "elingamesuserinfo", opened in
 * private mode (0). Each setter opens an editor and commits with apply, which updates memory at
 * once and writes to disk in the background, so a getter called afterwards sees the new value.
 * Getters return a fixed default for a missing key: "" for strings, false for booleans and -1 for
 * ints and longs.
 */
package com.zaltato.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	public static void putString(Context cx, String key, String value){
		SharedPreferences.Editor editor = cx.getSharedPreferences("elingamesuserinfo", 0).edit();
		editor.putString(key, value);
		editor.apply();
	}
	
	public static String getString(Context cx, String key){
		SharedPreferences sp = cx.getSharedPreferences("elingamesuserinfo", 0);
		if(sp != null){
			// Reading a key that was saved with a different type throws ClassCastException.
			return sp.getString(key, "");
		}
		return "";
	}
    public static void putBoolean(Context cx, String key, boolean value){
        SharedPreferences.Editor editor = cx.getSharedPreferences("elingamesuserinfo", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static Boolean getBoolean(Context cx, String key){
        SharedPreferences sp = cx.getSharedPreferences("elingamesuserinfo", 0);
        if(sp != null){
            // Returns a boxed Boolean, but both paths here give a non-null value.
            return sp.getBoolean(key, false);
        }
        return false;
    }
	public static void putInt(Context cx, String key, int value){
		SharedPreferences.Editor editor = cx.getSharedPreferences("elingamesuserinfo", 0).edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	public static int getInt(Context cx, String key){
		SharedPreferences sp = cx.getSharedPreferences("elingamesuserinfo", 0);
		if(sp != null){
			// A stored -1 and a missing key read the same.
			return sp.getInt(key, -1);
		}
		return -1;
	}
	
	public static void putLong(Context cx, String key, long value){
		SharedPreferences.Editor editor = cx.getSharedPreferences("elingamesuserinfo", 0).edit();
		editor.putLong(key, value);
		editor.apply();
	}
	
	public static long getLong(Context cx, String key){
		SharedPreferences sp = cx.getSharedPreferences("elingamesuserinfo", 0);
		if(sp != null){
			return sp.getLong(key, -1);
		}
		return -1;
	}

	/**
	 * Removes the key whatever its type; later getters return their defaults.
	 */
	public static void remove(Context cx, String key){
		SharedPreferences.Editor editor = cx.getSharedPreferences("elingamesuserinfo", 0).edit();
		editor.remove(key);
		editor.apply();
	}
}
