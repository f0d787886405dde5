/*
 * Plays a video from a URL or path onto a TextureView. The MediaPlayer is created only when the
 * view's surface first becomes available, and is reattached to the new Surface when the surface is
 * recreated. Callers set the URL and a PlayerListener, wait for onPlayResume, and then call play,
 * which resets, prepares synchronously and starts. pause, resume and stop update mState and post
 * or remove message 0 on ProgressHandler. stop releases the player, so a later play returns early
 * until onSurfaceTextureAvailable creates a new one.
 */
package com.dalneno.adSdk.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import nordaria.util.BufferingListener;
import nordaria.util.CompletionListener;
import nordaria.util.ErrorListener;
import nordaria.util.PreparedListener;
import nordaria.util.ProgressHandler;
import nordaria.util.VideoSizeListener;

/**
 * 视频播放器：MediaPlayer 画面输出到 TextureView
 */
public class TextureVideoPlayer extends TextureView implements TextureView.SurfaceTextureListener {

    public String TEXTUREVIDEO_TAG = "TextureVideoPlayer";

    public enum VideoState {
        init, palying, pause
    }

    public interface PlayerListener {
        void onStart();

        void onRestart();

        void onPause();

        void onPlayPause();

        void onPlayResume();

        void onProgress(int duration, int progress);

        void onPlayFinished();

        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    public VideoState mState = VideoState.init;
    public PlayerListener listener;
    public MediaPlayer mMediaPlayer;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * 1 铺满（裁剪），2 等比完整显示
     */
    public int mVideoMode = 1;
    public String mUrl;
    public Surface mSurface;
    public ProgressHandler mProgressHandler;

    public TextureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressHandler = new ProgressHandler(this);
        // The player is created only in onSurfaceTextureAvailable, so this registration must be in
        // place before the view gets a surface.
        setSurfaceTextureListener(this);
    }

    public void setVideoMode(int mode) {
        mVideoMode = mode;
    }

    public void setOnVideoPlayingListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setUrl(String path) {
        mUrl = path;
    }

    /**
     * The player exists once the view's surface is available. Before that a play has to wait for
     * onPlayResume.
     */
    public boolean isMediaPlayerReady() {
        return mMediaPlayer != null;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void play() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // reset returns the player to idle so a new data source can be set even after an
            // earlier play; prepare blocks until the source is ready, so a remote URL stalls the
            // calling thread.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TEXTUREVIDEO_TAG, "play fail " + e);
            // On any failure the state stays unchanged, no listener is told and no progress
            // message is posted.
            return;
        }
        mState = VideoState.palying;
        if (listener != null) {
            listener.onStart();
        }
        // Message 0 is the only message this class posts; pause and stop remove it, and resume
        // posts it again.
        mProgressHandler.sendEmptyMessage(0);
    }

    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.pause();
        mState = VideoState.pause;
        mProgressHandler.removeMessages(0);
        if (listener != null) {
            listener.onPause();
        }
    }

    public void resume() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        mState = VideoState.palying;
        if (listener != null) {
            // A resume reports onRestart rather than onStart, so listeners can tell a first play
            // from a continuation.
            listener.onRestart();
        }
        mProgressHandler.sendEmptyMessage(0);
    }

    public void stop() {
        mProgressHandler.removeMessages(0);
        if (mMediaPlayer != null) {
            // release() also ends playback, in whatever state the player is.
            mMediaPlayer.release();
            // Once this is null, play, pause, resume and mute do nothing until a new surface
            // creates a fresh player.
            mMediaPlayer = null;
        }
        mState = VideoState.init;
    }

    public void mute(boolean mute) {
        if (mMediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Scales the picture inside the view: mode 2 keeps the whole video visible, any other mode
     * fills the view and crops.
     */
    public void updateTextureViewSize(int mode) {
        // A zero size on either side would divide by zero, so nothing changes until both the view
        // size and the video size are known.
        if (getWidth() == 0 || getHeight() == 0 || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float scaleX = (float) getWidth() / mVideoWidth;
        float scaleY = (float) getHeight() / mVideoHeight;
        float scale = mode == 2 ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        // The factors are relative to the view size; for a 1080x1920 view and a 1920x1080 video,
        // mode 2 picks scale 0.5625, which gives an X factor of 1.0 and a Y factor of about 0.316,
        // a band centred vertically.
        matrix.setScale(mVideoWidth * scale / getWidth(), mVideoHeight * scale / getHeight(),
                getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        // A new player gets its listeners once; a player kept from an earlier surface only needs
        // the new Surface.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mMediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mMediaPlayer.setOnErrorListener(new ErrorListener(this));
            mMediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        } else {
            mMediaPlayer.setSurface(mSurface);
        }
        if (listener != null) {
            // This tells the caller that the player exists and play can now be called.
            listener.onPlayResume();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTextureViewSize(mVideoMode);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Only playback in progress is reported as paused; the player itself keeps its state here.
        if (listener != null && mState == VideoState.palying) {
            listener.onPlayPause();
        }
        if (mMediaPlayer != null) {
            // The player is detached before the Surface is released, so it no longer holds a
            // reference to it.
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
