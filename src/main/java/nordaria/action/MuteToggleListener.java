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
        RewardVideoActivity.setRewardGranted(activity, !RewardVideoActivity.isRewardGranted(activity));
        int resId = RewardVideoActivity.isRewardGranted(activity) ? R.drawable.mute : R.drawable.unmute;
        RewardVideoActivity.getMuteButton(activity).setImageResource(resId);
        RewardVideoActivity.getVideoPlayer(activity).mute(RewardVideoActivity.isRewardGranted(activity));
    }
}
