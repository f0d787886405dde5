/*
 * Draws a ring-shaped progress indicator with three layers: a full grey ring, an arc that starts
 * at the top and sweeps clockwise in proportion to the percentage, and the percentage text centred
 * inside. setProgress clamps the value and requests a redraw. onDraw works out all the geometry
 * again from the current view size on each pass. The percentage survives configuration changes
 * through SavedState, which writes the int after the base view state.
 */
package com.dalneno.adSdk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import nordaria.util.ProgressBarCreator;

/**
 * 圆形进度条：灰色底环，蓝色进度弧，中间显示百分比
 */
public class CircleProgressBar extends View {

    public int mProgress = 0;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mOval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * percent is 0..100; values outside are clamped.
     */
    public void setProgress(int percent) {
        // Clamping keeps the sweep between 0 and 360 degrees; for example 150 becomes 100 and -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shorter side sets the size so the ring stays circular; for a 200x300 view the size
        // is 200 and the stroke is 20, and the oval is inset by 10 on each side so the thick
        // stroke is not clipped at the edges.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        mOval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // The arc starts at -90, which is twelve o'clock, and sweeps clockwise; 25% gives a 90
        // degree sweep.
        canvas.drawArc(mOval, -90, mProgress * 360f / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(size / 4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // CENTER alignment centres the text horizontally, and the size/12 offset lowers the
        // baseline so the glyphs sit near the middle of the ring.
        canvas.drawText(mProgress + "%", size / 2, size / 2 + size / 12f, mPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = mProgress;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setProgress(savedState.progress);
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new ProgressBarCreator();

        public int progress;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Fields are read in the same order writeToParcel wrote them, with the base state
            // first and then progress.
            progress = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }
    }
}
