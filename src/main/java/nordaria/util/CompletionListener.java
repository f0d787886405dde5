/*
 * When playback ends, resets the player's state to init and then tells its listener the play
 * finished, if a listener is set.
 */
package nordaria.util;

import android.media.MediaPlayer;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 结束监听
 *
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final TextureVideoPlayer videoPlayer;

	public CompletionListener(TextureVideoPlayer textureVideoPlayer) {
		videoPlayer=textureVideoPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Leaving the palying state here also ends ProgressHandler's 100 ms progress loop, which
		// only reschedules while the state is palying.
		videoPlayer.mState= TextureVideoPlayer.VideoState.init;
		if(videoPlayer.listener!=null)
			videoPlayer.listener.onPlayFinished();
	}
}
