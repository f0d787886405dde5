/*
 * Click handler set on the end card's info panel. It finds the host activity through the player
 * callback, then sends RewardVideoActivity's static current video item to the platform's click
 * handling with a (0, 0) position.
 */
package nordaria.action;

import android.graphics.Point;
import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;

public class EndcardClickListener implements View.OnClickListener {
    public final VideoPlayerCallback playerCallback;

    public EndcardClickListener(VideoPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void onClick(View v) {
        RewardVideoActivity.adPlatform.onNordaRiaClick(RewardVideoActivity.getHostActivity(playerCallback.activity), RewardVideoActivity.videoNordaRiaItem, RewardVideoActivity.videoAdListener, new Point(0, 0));
    }
}
