/*
 * Receives the outcome of the reward video download through the static video ad listener. It
 * either sets the local path and starts the ad, or reports a failure; the what code decides how
 * result is read.
 */
package nordaria.action;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import nordaria.util.Callback;

public class VideoDownloadCallback implements Callback<String> {
    public final RewardVideoActivity activity;

    public VideoDownloadCallback(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int what, String result) {
        switch (what) {
            // For code 3, result is the local path itself, with no splitting.
            case 3:
                // The video is already on disk: start the ad as case 1 does (it used to wait with
                // nothing playing).
                RewardVideoActivity.setVideoPath(activity, result);
                RewardVideoActivity.videoAdListener.onVideoDownloadSuccess();
                RewardVideoActivity.startAd(activity);
                break;
            case 1:
                // For code 1, result is a ";;;"-separated string whose second field is the path;
                // for example "a;;;/x/v.mp4" gives "/x/v.mp4".
                String[] para = result.split(";;;");
                RewardVideoActivity.setVideoPath(activity, para[1]);
                RewardVideoActivity.videoAdListener.onVideoDownloadSuccess();
                RewardVideoActivity.startAd(activity);
                break;
            // Code 2 only reports the failure: no path is set and startAd is not called. Any other
            // code is ignored.
            case 2:
                RewardVideoActivity.videoAdListener.onVideoDownloadFailed();
                break;
        }
    }
}
