/*
 * Touch listener on the video. On the first finger-down it reports a single click to the current
 * item's click-tracking URLs; a flag on the activity stops later touches from reporting.
 */
package nordaria.action;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;

public class VideoTouchListener implements View.OnTouchListener {
    public final RewardVideoActivity activity;

    public VideoTouchListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && !RewardVideoActivity.isClickReported(activity)) {
            RewardVideoActivity.setClickReported(activity, true);
            RewardVideoActivity.adPlatform.reportOnClick(RewardVideoActivity.getHostActivity(activity), RewardVideoActivity.videoNordaRiaItem.ctrackUrls, new Point(0, 0));
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }
}
