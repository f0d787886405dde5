/*
 * Compares the running API level against three fixed thresholds: at least 16, below 17, and at
 * most 19.
 */
package nordaria.util;

import android.os.Build;

public class SdkVersion {

    public static boolean isApiAtLeast16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    
    public static boolean isApiBelow17() {
        // True only on API level 16 and lower.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    
    public static boolean isApiAtMost19() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }
}
