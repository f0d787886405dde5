/*
 * Schedules a single finish callback on the UI handler; start and cancel share one Runnable, so
 * both act on the same pending post.
 */
package com.calbetor.sdk.core.inner.sdk.helper;

import com.calbetor.sdk.common.dynamic.util.Utils;

/**
 * One-shot timeout: onFinishTimer runs once, ms after start, unless cancelled.
 */
public class CountdownTimer {
    private final long ms;
    private final FinishListener listener;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            listener.onFinishTimer();
        }
    };

    public CountdownTimer(long ms, FinishListener listener) {
        this.ms = ms;
        this.listener = listener;
    }

    public void start() {
        // Removing the pending post first means a second start restarts the full delay instead of
        // queueing a second finish.
        Utils.getUiHandler().removeCallbacks(finish);
        Utils.getUiHandler().postDelayed(finish, ms);
    }

    public void cancel() {
        Utils.getUiHandler().removeCallbacks(finish);
    }

    public interface FinishListener {
        void onFinishTimer();
    }
}
