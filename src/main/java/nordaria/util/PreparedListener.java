/*
 * Once the MediaPlayer is prepared, sets the left and right volume of the player's mMediaPlayer to
 * full, 1.0.
 */
package nordaria.util;

import android.media.MediaPlayer;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 准备完成监听
 *
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
	public final TextureVideoPlayer videoPlayer;

	public PreparedListener(TextureVideoPlayer textureVideoPlayer) {
		videoPlayer=textureVideoPlayer;

	}

	@Override
	public void onPrepared(MediaPlayer m) {
		videoPlayer.mMediaPlayer.setVolume(1.0f, 1.0f);
	}
}
