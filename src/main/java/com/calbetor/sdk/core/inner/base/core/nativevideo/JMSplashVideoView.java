/*
 * Wraps a VideoView that fills the frame, and coordinates start-up with two flags. prepared is set
 * by the prepared callback; startRequested records a play request made before that. setUp loads a
 * path and clears prepared. When the player prepares, it applies mute and the seek position,
 * notifies the ready listener, then plays if a request is pending. This frame intercepts every
 * touch and reports each up event as a tap, which may also start a ClickPresenter.
 */
package com.calbetor.sdk.core.inner.base.core.nativevideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.sdk.ads.splash.SplashView;
import com.calbetor.sdk.core.inner.sdk.click.ClickPresenter;

/**
 * Splash video player on a VideoView. It calls onReady once the video is prepared, plays when
 * asked (at once if already prepared, else once prepared when auto-play is on) and reports each
 * tap with its down and up coordinates.
 */
public class JMSplashVideoView extends FrameLayout {
    private final VideoView videoView;
    private VideoViewListener videoViewListener;
    private AdEntity adEntity;
    /**
     * Fires on every prepare, including after each new setUp.
     */
    private SplashView.OnSplashReadyListener readyListener;
    private boolean muteStart;
    private boolean clickJumpToLocation = true;
    private boolean autoPlay;
    private boolean prepared;
    private boolean startRequested;
    /**
     * Milliseconds to seek to once prepared; 0 starts from the beginning.
     */
    private int startPosition;
    private float dx, dy;

    public JMSplashVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (muteStart) {
                    // Mute is applied only at prepare time, so setIsMuteStart has to be called
                    // before the player prepares.
                    mp.setVolume(0f, 0f);
                }
                if (startPosition > 0) {
                    videoView.seekTo(startPosition);
                }
                if (readyListener != null) {
                    // Ready is reported before any play, whether or not playback starts now.
                    readyListener.onReady();
                }
                if (startRequested) {
                    play();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoViewListener != null) {
                    videoViewListener.onVideoComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoViewListener != null) {
                    videoViewListener.onVideoError();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and doesn't call the completion listener.
                return true;
            }
        });
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    /**
     * Plays the data source's current entry, from position ms.
     */
    public void setUp(VideoDataSource dataSource, int position) {
        startPosition = position;
        // Cleared so that a play request before the new video prepares waits instead of starting
        // at once.
        prepared = false;
        videoView.setVideoPath(dataSource.getCurrentPath());
    }

    public void setIsMuteStart(boolean mute) {
        this.muteStart = mute;
    }

    /**
     * Whether a tap also opens the ad's target (off when the owner handles clicks).
     */
    public void setClickJumpToLocation(boolean jump) {
        this.clickJumpToLocation = jump;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdEntity4Splash(AdEntity adEntity, SplashView.OnSplashReadyListener listener) {
        this.adEntity = adEntity;
        this.readyListener = listener;
    }

    public void startVideoAfterPreloading() {
        if (prepared) {
            play();
        } else {
            // If the video isn't prepared yet, it plays later only when auto-play is on; with
            // autoPlay false, a call made before prepare never starts the video.
            startRequested = autoPlay;
        }
    }

    private void play() {
        // Cleared first, so a later prepare after setUp doesn't start playback again by itself.
        startRequested = false;
        videoView.start();
        if (videoViewListener != null) {
            videoViewListener.onVideoPlay();
        }
    }

    public void reset() {
        videoView.stopPlayback();
        // Both flags are cleared, so a stale request can't fire when a later setUp prepares.
        prepared = false;
        startRequested = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The VideoView child never receives touches; this frame handles them all in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down coordinates are kept to pair with the up event, giving the listener and
                // ClickPresenter both ends of the gesture.
                dx = event.getX();
                dy = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (videoViewListener != null) {
                    // Reported on every up, including the end of a drag, because no movement
                    // threshold is applied.
                    videoViewListener.onVideoClick(dx, dy, event.getX(), event.getY());
                }
                if (clickJumpToLocation && adEntity != null) {
                    // A new ClickPresenter for each tap; skipped when clickJumpToLocation is off
                    // or no ad entity has been set.
                    new ClickPresenter(getContext(), adEntity).handleClick(dx, dy, event.getX(), event.getY());
                }
                break;
        }
        super.onTouchEvent(event);
        // Always consumes the event, so after claiming the down the frame also receives the up.
        return true;
    }
}
