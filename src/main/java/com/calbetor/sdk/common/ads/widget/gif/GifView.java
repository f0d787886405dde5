/*
 * Once setGifImage has decoded a movie, onDraw picks the frame from the elapsed uptime and
 * invalidates itself. It keeps redrawing until free() clears the movie. Without a movie it draws
 * as a normal ImageView.
 */
package com.calbetor.sdk.common.ads.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An ImageView that can also play a GIF (android.graphics.Movie), scaled to the shown size.
 */
public class GifView extends ImageView {
    private Movie movie;
    private long movieStart;
    private int showWidth, showHeight;

    public GifView(Context context) {
        super(context);
    }

    public void setShowDimension(int width, int height) {
        this.showWidth = width;
        this.showHeight = height;
    }

    public void setGifImage(byte[] data) {
        movie = Movie.decodeByteArray(data, 0, data.length);
        // Zero means not started; the first draw afterwards records the start time.
        movieStart = 0;
        invalidate();
    }

    public void free() {
        movie = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A movie reporting zero duration loops on a 1000 ms clock, so the modulo never divides by
        // zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // For example, 2500 ms elapsed with an 800 ms GIF sets the frame time to 100.
        movie.setTime((int) ((now - movieStart) % duration));
        // Explicit show dimensions win; zero or negative values fall back to the view size.
        int w = showWidth > 0 ? showWidth : getWidth();
        int h = showHeight > 0 ? showHeight : getHeight();
        canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            // Stretches to fill w x h without keeping the aspect ratio: a 100x50 movie in 300x300
            // scales by 3 and 6.
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
