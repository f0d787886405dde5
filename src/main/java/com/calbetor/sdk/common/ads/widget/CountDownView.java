/*
 * Ticks come from a self-reposting Runnable on the view's message queue. start() resets remaining
 * from countDownTime and calls listener.start. Each tick then decrements the count and reschedules
 * itself. The tick that reaches zero calls listener.end.
 */
package com.calbetor.sdk.common.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Skip countdown for image splashes: shows "跳过 N" and counts down once a second. Reaching 0
 * calls end(); stop() ends it silently.
 */
public class CountDownView extends TextView {
    private CountDownListener listener;
    /**
     * Default of 5 seconds; setCountDownTime only takes effect at the next start().
     */
    private int countDownTime = 5;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            // <= rather than == so a countdown time of 0 or below ends on the first tick, one
            // second after start.
            if (remaining <= 0) {
                setText("跳过");
                if (listener != null) {
                    listener.end();
                }
            } else {
                show();
                // Rescheduled only while time remains. With 5, the text shows 5, then 4 to 1 a
                // second apart, and end fires 5 s after start.
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setText("跳过");
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCountDownTime(int seconds) {
        this.countDownTime = seconds;
    }

    public void start() {
        // Drops any pending tick first, so calling start twice doesn't run two countdowns at
        // double speed.
        removeCallbacks(tick);
        remaining = countDownTime;
        show();
        if (listener != null) {
            listener.start();
        }
        postDelayed(tick, 1000);
    }

    public void stop() {
        // Cancels the pending tick without calling listener.end; the text stays at its last
        // number.
        removeCallbacks(tick);
    }

    private void show() {
        setText("跳过 " + remaining);
    }

    public interface CountDownListener {
        void start();

        void end();
    }
}
