/*
 * Self-rescheduling handler. On message 0 it reports the duration and current position to the
 * player's listener, then posts another message 0 after 100 ms.
 */
package nordaria.util;

import android.os.Handler;
import android.os.Message;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 播放进度Handler，播放中每100ms回调一次进度
 *
 */
public class ProgressHandler extends Handler {
	public final TextureVideoPlayer videoPlayer;
	public ProgressHandler(TextureVideoPlayer videoPlayer) {
		this.videoPlayer=videoPlayer;

	}

	@Override 
	public void handleMessage(Message msg) { 
		super.handleMessage(msg); 
		if (msg.what == 0) { 

			// The loop stops by itself once the state leaves palying or the listener is null, for
			// example after CompletionListener resets the state to init.
			if(videoPlayer.listener!=null&&videoPlayer.mState== TextureVideoPlayer.VideoState.palying) {
				videoPlayer.listener.onProgress(videoPlayer.mMediaPlayer.getDuration(),videoPlayer.mMediaPlayer.getCurrentPosition());
				sendEmptyMessageDelayed(0, 100);
			}
		}
	} 
}
