/*
 * Callbacks from a native video view for playback state, progress, skips, and clicks with their
 * tap's down and up points.
 */
package com.calbetor.sdk.core.inner.base.core.nativevideo;

public interface VideoViewListener {
    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();

    void onVideoProgress(int position, long currentTime, long totalTime);

    void onVideoClick(float dx, float dy, float ux, float uy);

    void onVideoSkip();
}
