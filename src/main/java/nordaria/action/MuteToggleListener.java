/*
 * Mute button handler. It flips the activity's muted flag, then updates the button icon and the
 * video player to match the new value.
 */
package nordaria.action;

import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.felinksdk.R;

public class MuteToggleListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public MuteToggleListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardVideoActivity.setMuted(activity, !RewardVideoActivity.isMuted(activity));
        // isMuted is read again after the toggle, so the mute drawable shows exactly when sound is
        // now off, and the player receives the same value.
        int resId = RewardVideoActivity.isMuted(activity) ? R.drawable.mute : R.drawable.unmute;
        RewardVideoActivity.getMuteButton(activity).setImageResource(resId);
        RewardVideoActivity.getVideoPlayer(activity).mute(RewardVideoActivity.isMuted(activity));
    }
}
