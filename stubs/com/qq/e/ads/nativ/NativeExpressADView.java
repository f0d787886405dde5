// Stand-in for Tencent GDT's NativeExpressADView (not served); only the members this project calls.
// A solid-colour placeholder View; render() runs onRenderSuccess and onADExposure on the main
// looper, and a tap on it is a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeExpressADView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private final BoundData boundData = new BoundData();

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFF43A047);
        setLayoutParams(new ViewGroup.LayoutParams(toPx(adSize.width), toPx(adSize.height)));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    private int toPx(int dp) {
        if (dp == ADSize.FULL_WIDTH) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (dp == ADSize.AUTO_HEIGHT) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void render() {
        handler.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    /** The placeholder is not a video, so these callbacks never come. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void destroy() {
    }

    public BoundData getBoundData() {
        return boundData;
    }

    /** What the ad holds. */
    public static class BoundData {
        /** An image ad, not AdPatternType.NATIVE_VIDEO. */
        public int getAdPatternType() {
            return 1;
        }
    }
}
