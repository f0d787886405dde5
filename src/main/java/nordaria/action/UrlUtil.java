/*
 * URL helpers used by the video web view client. A URL counts as a deep link whenever it does not
 * start with "http:" or "https:". openDeepLink launches such a URL as a browsable VIEW intent, but
 * only when some activity can handle it.
 */
package nordaria.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class UrlUtil {
    public static boolean isDeepLink(String clickUrl) {
        // A null URL counts as a deep link, because isHttpUrl returns false for null.
        return !isHttpUrl(clickUrl);
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http:") || url.startsWith("https:");
    }

    public static boolean openDeepLink(Context context, String clickUrl) {
        Uri uri;
        try {
            uri = Uri.parse(clickUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector leaves an implicit intent that resolves only through
        // its data and category.
        intent.setComponent(null);
        intent.setSelector(null);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // When no activity matches, it returns false without trying to launch.
        if (list == null || list.size() == 0) {
            return false;
        }
        try {
            context.startActivity(intent);
            Log.e("xxx", "deep link jump !");
        } catch (SecurityException e) {
            Log.e("xxx", e.toString());
        }
        // Returns true once a handler resolved, even if the launch threw SecurityException; that
        // exception is only logged.
        return true;
    }
}
