/*
 * Close-button handler for the screen shown after playback ends. It first reports the end-card
 * close with the item's endcardClose data, and only then finishes the player activity.
 */
package nordaria.action;

import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;

public class EndcardCloseListener implements View.OnClickListener {
    public final VideoPlayerCallback playerCallback;

    public EndcardCloseListener(VideoPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void onClick(View v) {
        RewardVideoActivity.adPlatform.reportOnDalnenoEndcardClose(RewardVideoActivity.getHostActivity(playerCallback.activity), RewardVideoActivity.videoNordaRiaItem.video.endcardClose);
        playerCallback.activity.finish();
    }
}
