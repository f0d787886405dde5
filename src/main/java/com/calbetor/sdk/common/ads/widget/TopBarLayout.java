/*
 * Draws the bar shown above a video ad and keeps it in step with playback. Construction inflates
 * the layout, finds the mute icon, countdown text, reward text and close icon, and wires the two
 * icons to the TopBarListener. The host calls showViewState to choose which parts are visible and
 * whether skipping is allowed. It then calls setCountDownText on each tick, which rewrites both
 * texts, reveals the close icon once enough time has passed, and hides the counters at zero.
 * setShowCloseView reveals the close icon directly, without waiting for a tick.
 */
package com.calbetor.sdk.common.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.sdk.ads.CountdownView;
import com.calbetor.sdk.core.inner.sdk.resources.ResourceIds;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Top bar over a video ad. It holds a mute toggle, a remaining-seconds counter, reward text, and a
 * close icon whose tap reports a skip to the listener.
 */
public class TopBarLayout extends FrameLayout implements CountdownView.CountdownListener {

    private ImageView ivMute, ivClose;
    private TopBarListener listener;
    private TextView tvCountDown, rewardText;
    private Context context;
    /**
     * mute holds the value that the next mute-icon tap passes to setMute. It starts true, so the
     * first tap sends true. isSkip is set only by showViewState and gates the close icon in
     * setCountDownText.
     */
    private boolean mute = true,
            isSkip;//是否可以跳过


    /**
     * showCloseView latches once a tick reveals the close icon, so later ticks skip the timing
     * check. Nothing in this class clears it again.
     */
    private AtomicBoolean showCloseView = new AtomicBoolean(false), isStart = new AtomicBoolean(false), isCanClick = new AtomicBoolean(false);

    private boolean isNew = false;

    public void setListener(TopBarListener l) {
        this.listener = l;
    }

    public TopBarLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        int layout = Utils.getId(ResourceIds.topBarLayout, "layout");
        // The lookups below search this view's tree for ids, so this inflate must come before
        // them.
        addView(LayoutInflater.from(context).inflate(layout, null));

        int muteIconId = Utils.getId(ResourceIds.TopBarIds.topMute, "id");
        ivMute = Utils.getViewById(this, muteIconId, ImageView.class);
        ivMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field, which setMute then flips. The first tap sends true and leaves
                // the field false, the next sends false, and so on.
                setMute(mute);
            }
        });

        int topCountdownId = Utils.getId(ResourceIds.TopBarIds.topCountdown, "id");
        tvCountDown = Utils.getViewById(this, topCountdownId, TextView.class);

        int rewardTextId = Utils.getId(ResourceIds.TopBarIds.topText, "id");
        rewardText = Utils.getViewById(this, rewardTextId, TextView.class);

        int closeIconId = Utils.getId(ResourceIds.TopBarIds.closeIcon, "id");
        ivClose = Utils.getViewById(this, closeIconId, ImageView.class);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tap only reports the skip; whether playback ends is up to the listener.
                    listener.topBarSkipVideo();
                }
            }
        });

        // Both texts read zero until the first countdown tick replaces them.
        rewardText.setText("奖励将于0秒后发放");
        tvCountDown.setText("0s");
    }

    public void setMute(boolean mute) {
        this.mute = !mute;
        // The icon and the listener both follow the argument, not the flipped field that was just
        // stored.
        int icon = Utils.getId(mute ? "jm_mute" : "jm_unmute", "drawable");
        ivMute.setImageResource(icon);
        if (listener != null)
            listener.setMute(mute);
    }

    public void setCountDownText(long millisUntilFinished, long videoTime) {
        // Remaining whole seconds: videoTime 30000 with 12000 ms left gives 12.
        long s = millisUntilFinished / 1000;
        // Both texts update only while fewer than 150 seconds remain.
        if (s < 150) {
            tvCountDown.setText(s + "s");
            rewardText.setText("奖励将于" + s + "秒后发放");
        }

        // Close-icon timing is checked only when showViewState allowed skipping and no earlier
        // tick has already shown the icon.
        if (isSkip) {
            if (!showCloseView.get()) {
                long total = videoTime / 1000;
                // For videos over 5 s, the icon shows on the first tick with at least 5 whole
                // seconds elapsed, e.g. a 30000 ms video with 25000 ms left.
                if (total > 5) {
                    long elapsed = (videoTime - millisUntilFinished) / 1000;
                    if (elapsed >= 5) {
                        ivClose.setVisibility(View.VISIBLE);
                        showCloseView.set(true);
                    }
                } else {
                    // For videos of 5 s or less, the icon shows once the elapsed seconds,
                    // doubled, reach the total, e.g. total 4 with 2 s elapsed.
                    long elapsed = (videoTime - millisUntilFinished) / 1000;
                    int twiceElapsed = (int) (elapsed * 2);
                    if (twiceElapsed >= total) {
                        ivClose.setVisibility(View.VISIBLE);
                        showCloseView.set(true);
                    }
                }
            }
        }
        // Integer division makes s 0 once less than 1000 ms remains.
        if (s == 0) {
            // A video length of zero or less leaves the counters and mute icon visible at zero.
            if (videoTime > 0) {
                tvCountDown.setVisibility(View.GONE);
                rewardText.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void endNew() {
        isCanClick.set(true);
    }

    @Override
    public void startNew() {

    }

    /**
     * Receives close-icon taps as a skip and mute-icon taps with the new mute value.
     */
    public interface TopBarListener {
        void topBarSkipVideo();

        void setMute(boolean mute);
    }

    /**
     * isFull controls the countdown text and showReward the reward text. mute decides only whether
     * the mute icon is visible, not which image it shows. The close icon is always hidden here and
     * comes back through a tick or setShowCloseView. Exceptions are logged, not rethrown.
     */
    public void showViewState(boolean isFull, boolean mute, boolean isSkip, boolean showReward) {
        this.isSkip = isSkip;
        LogUtil.d("isSkip:" + this.isSkip);
        try {
            if (isFull)
                tvCountDown.setVisibility(View.VISIBLE);
            else
                tvCountDown.setVisibility(View.GONE);
            rewardText.setVisibility(showReward ? View.VISIBLE : View.GONE);
            ivClose.setVisibility(View.GONE);

            if (mute) {
                ivMute.setVisibility(View.VISIBLE);
            } else {
                ivMute.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Shows the close icon at once. Type 1 also hides the countdown, reward text and mute icon;
     * any other type leaves them as they are.
     */
    public void setShowCloseView(int type) {
        try {
            ivClose.setVisibility(View.VISIBLE);
            if (type == 1) {
                tvCountDown.setVisibility(View.GONE);
                rewardText.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
