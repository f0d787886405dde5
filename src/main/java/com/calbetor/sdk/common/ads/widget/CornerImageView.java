/*
 * Image view that clips its drawing to a rounded rectangle the size of the view on every frame.
 * The corner radius is fixed in pixels at construction.
 */
package com.calbetor.sdk.common.ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbetor.sdk.common.dynamic.util.ScreenUtil;

/**
 * An image clipped to rounded corners (8dp).
 */
public class CornerImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is converted once from dp; for example 8dp at density 3 gives (int)(24 + 0.5) =
        // 24px.
        radius = ScreenUtil.dip2px(context, 8);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes are followed without a layout hook.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so whatever draws afterwards
        // is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
