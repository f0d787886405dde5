// Stand-in for Tencent GDT's UnifiedBannerView (not served); only the members this project calls.
// The banner is itself the View the caller adds. loadAD answers on the main looper: an empty
// position id gets onNoAD, any other turns the view into a solid-colour placeholder and runs
// onADReceive and onADExposure; a tap on it is a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "position id is empty"));
                return;
            }
            setBackgroundColor(0xFF43A047);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
    }
}
