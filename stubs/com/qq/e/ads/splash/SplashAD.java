// Stand-in for Tencent GDT's SplashAD (not served); only the members this project calls.
// fetchAndShowIn answers on the main looper: an empty position id gets onNoAD, any other adds a
// solid-colour placeholder filling the container and runs onADLoaded, onADPresent, onADExposure,
// then a 5 s countdown with onADTick every 500 ms and onADDismissed at its end; a tap on the
// placeholder is a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private static final long COUNTDOWN_MS = 5000, TICK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, String> ext = new HashMap<>();

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "position id is empty"));
                return;
            }
            View view = new View(activity);
            view.setBackgroundColor(0xFF43A047);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            for (long left = COUNTDOWN_MS - TICK_MS; left > 0; left -= TICK_MS) {
                final long millisUntilFinished = left;
                handler.postDelayed(() -> listener.onADTick(millisUntilFinished), COUNTDOWN_MS - left);
            }
            handler.postDelayed(listener::onADDismissed, COUNTDOWN_MS);
        });
    }
}
