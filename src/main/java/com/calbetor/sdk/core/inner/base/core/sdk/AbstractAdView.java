package com.calbetor.sdk.core.inner.base.core.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's ad views: the last touch's down/up points and the load listener.
 */
public abstract class AbstractAdView extends FrameLayout {
    protected float dx, dy, ux, uy;

    public LoadListener loadListener;

    public AbstractAdView(Context context) {
        super(context);
    }

    public interface LoadListener {
        void onLoaded();
    }
}
