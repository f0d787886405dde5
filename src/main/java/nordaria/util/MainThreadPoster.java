package nordaria.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    /**
     * Runs the runnable later on the main looper, even when called from the main thread.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
