/*
 * Logs each buffering-progress update from a MediaPlayer at error level, using the
 * TEXTUREVIDEO_TAG of the TextureVideoPlayer passed to the constructor.
 */
package nordaria.util;

import android.media.MediaPlayer;
import android.util.Log;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 缓冲监听
 *
 */
public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	public final TextureVideoPlayer videoPlayer;

	public BufferingListener(TextureVideoPlayer textureVideoPlayer) {
		videoPlayer=textureVideoPlayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.e(videoPlayer.TEXTUREVIDEO_TAG, "缓冲中:"+percent);
	}
}
