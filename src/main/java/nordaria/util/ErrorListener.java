/*
 * Handles MediaPlayer errors by returning false, which tells MediaPlayer the error was not
 * handled, so it then calls its completion listener.
 */
package nordaria.util;

import android.media.MediaPlayer;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 错误监听
 *
 */
public class ErrorListener  implements MediaPlayer.OnErrorListener {
	public final TextureVideoPlayer videoPlayer;

	public ErrorListener(TextureVideoPlayer textureVideoPlayer) {
		videoPlayer=textureVideoPlayer;

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
