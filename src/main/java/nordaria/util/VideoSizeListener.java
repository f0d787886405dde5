/*
 * On a video size change, copies the video's dimensions into the player and resizes its texture
 * view for the current video mode. It then tells the listener the new width and height.
 */
package nordaria.util;

import android.media.MediaPlayer;

import com.dalneno.adSdk.common.TextureVideoPlayer;

/**
 * 视频view尺寸监听
 *
 */
public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final TextureVideoPlayer videoPlayer;

	public VideoSizeListener(TextureVideoPlayer textureVideoPlayer) {
		videoPlayer=textureVideoPlayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Reads the sizes from mMediaPlayer rather than the callback arguments, and stores both
		// before updateTextureViewSize runs.
		videoPlayer.mVideoHeight = videoPlayer.mMediaPlayer.getVideoHeight();
		videoPlayer.mVideoWidth = videoPlayer.mMediaPlayer.getVideoWidth();

		videoPlayer.updateTextureViewSize(videoPlayer.mVideoMode);

		if(videoPlayer.listener!=null)
			videoPlayer.listener.onVideoSizeChanged(videoPlayer.mVideoWidth,videoPlayer.mVideoHeight);
	}
}
