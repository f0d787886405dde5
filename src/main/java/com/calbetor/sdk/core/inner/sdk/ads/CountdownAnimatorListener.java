/*
 * Relays the start and natural end of a CountdownView's animation set to its CountdownListener,
 * and uses the view's cancelled flag to keep a cancellation from being reported as an end.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

public final class CountdownAnimatorListener extends AnimatorListenerAdapter {
    final CountdownView view;

    public CountdownAnimatorListener(CountdownView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run lands here too;
        // the flag is cleared and endNew is skipped for it.
        if (view.cancelled) {
            view.cancelled = false;
            return;
        }
        if (view.countdownListener != null) {
            view.countdownListener.endNew();
        }
        LogUtil.d("time:" + view.countDownTime);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (view.countdownListener != null) {
            view.countdownListener.startNew();
        }
    }
}
