/*
 * Draws five five-pointed stars in a row from the top-left corner. Each star is first drawn
 * faintly at alpha 60, then overlaid opaquely, clipped horizontally to that star's share of the
 * rating.
 */
package com.calbetor.sdk.common.ads.widget.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, the first rating of them (rounded to a half) filled.
 */
public class RatingStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int color = 0xFFFFB400;
    private int margin = 8;
    private float rating = 5;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * margin: px between stars.
     */
    public void setColorAndMargin(int color, int margin) {
        this.color = color;
        this.margin = margin;
        invalidate();
    }

    public void setRating(float rating) {
        // Rounds to the nearest half and clamps to 0..5: 3.7 gives round(7.4) = 7, so 3.5; a
        // rating of 6 gives 5.
        this.rating = Math.max(0, Math.min(5, Math.round(rating * 2) / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star size is the smaller of the height and a fifth of the width left after four margins;
        // width 232 with margin 8 gives (232 - 32) / 5 = 40.
        float size = Math.min(getHeight(), (getWidth() - 4 * margin) / 5f);
        // The size is zero or negative when the view is too small, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            float left = i * (size + margin);
            buildStar(left, size);
            paint.setColor(color);
            // setAlpha comes after setColor, because setColor also replaces the alpha with the
            // color's own.
            paint.setAlpha(60);
            canvas.drawPath(star, paint);
            // Share of star i to fill, from 0 to 1; rating 3.5 fills stars 0 to 2 fully, half of
            // star 3 and none of star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                paint.setAlpha(255);
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        // An inner radius of 0.4 times the outer one sets how deep the points are.
        float cx = left + size / 2, cy = size / 2, r = size / 2, ri = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting at the top (minus 90 degrees) and
            // alternating the outer and inner radius.
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : ri;
            float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
