/*
 * Draws a circular countdown badge: a filled disc, a thin background ring and a progress arc that
 * shrinks from a full circle to nothing, with either "跳过" or the remaining whole seconds in the
 * centre. start() runs two linear ValueAnimators together in an AnimatorSet. One drives
 * timeFraction and the other sweepFraction, each from its current value down to 0. Their update
 * listeners write those fields and request a redraw, and onDraw reads them back. cancel() stops
 * everything and resets both fractions to 1, so the next start() runs the full duration again.
 * CountdownAnimatorListener reports start and natural end to the optional CountdownListener.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calbetor.sdk.common.dynamic.util.Utils;

import java.util.Arrays;
import java.util.Random;

public class CountdownView extends View {
    /**
     * Optional; CountdownAnimatorListener reads it directly and skips the callbacks while it is
     * null.
     */
    CountdownListener countdownListener;
    /**
     * 圆环的宽度和半径
     */
    private float roundWidth;
    private float roundRadius;
    /**
     * 圆的三个画笔, 颜色由属性文件传入
     */
    private Paint progressPaint;
    private Paint bgPaint;
    private Paint ringPaint;
    private int roundProgressColor;
    private int bgColor;
    private int roundProgressBgColor;
    /**
     * 起始角度,顺时针
     */
    private int angle;
    /**
     * 是否从起始角度反向绘制扇形
     */
    private boolean reverseDirection;
    /**
     * 动画集合
     */
    public AnimatorSet animatorSet;
    /**
     * 扇形部分的动画
     */
    private ValueAnimator sweepAnimator;
    /**
     * 倒计时时间动画
     */
    private ValueAnimator countdownAnimator;
    /**
     * 用于定义的圆弧的形状和大小的界限
     */
    private RectF rectF;
    /**
     * 扇形所占百分比[0,1]
     */
    private float sweepFraction;
    /**
     * 扇形的目标值[0,1]
     */
    private float sweepTarget;
    /**
     * 时间按百分比倒计时[0,1]
     */
    private float timeFraction;
    /**
     * 总的倒计时时间s
     */
    public float countDownTime;
    /**
     * Kept equal to countDownTime by the constructor and setCountDownTime; onDraw and the time
     * animator scale timeFraction by it to get seconds.
     */
    private float totalTime;
    /**
     * 是否取消了动画
     */
    boolean cancelled;
    /**
     * 跳过字样大小,颜色
     */
    private float countDownSize;
    private int countDownTextColor;
    private Paint textPaint;
    private String skipText;
    private boolean showTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute ids are looked up by name at run time instead of through a generated
        // styleable array.
        int rw_id = Utils.getId("roundWidth", "attr");
        int rr_id = Utils.getId("roundRadius", "attr");
        int cd_id = Utils.getId("countDownSize", "attr");
        int rb_id = Utils.getId("roundBgColor", "attr");
        int rc_id = Utils.getId("roundProgressColor", "attr");
        int rp_id = Utils.getId("roundProgressBgColor", "attr");
        int ct_id = Utils.getId("countDownTextColor", "attr");
        int[] ids = {rw_id, rr_id, cd_id, rb_id, rc_id, rp_id, ct_id};
        // obtainStyledAttributes expects its attribute array sorted by id, so the ids are sorted
        // first. binarySearch then gives each attribute's index in the returned TypedArray.
        Arrays.sort(ids);
        int rw = Arrays.binarySearch(ids, rw_id);
        int rr = Arrays.binarySearch(ids, rr_id);
        int cd = Arrays.binarySearch(ids, cd_id);
        int rb = Arrays.binarySearch(ids, rb_id);
        int rc = Arrays.binarySearch(ids, rc_id);
        int rp = Arrays.binarySearch(ids, rp_id);
        int ct = Arrays.binarySearch(ids, ct_id);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ids, defStyleAttr, 0);
        //属性值初始化
        roundWidth = typedArray.getDimension(rw, 2);
        roundRadius = typedArray.getDimension(rr, 15);
        // The fallbacks here are plain pixel values, not dp.
        countDownSize = typedArray.getDimensionPixelSize(cd, 12);
        bgColor = typedArray.getColor(rb, Color.WHITE);
        roundProgressColor = typedArray.getColor(rc, -11891457);
        roundProgressBgColor = typedArray.getColor(rp, 0xFFF0F0F0);
        countDownTextColor = typedArray.getColor(ct, 0xFF7C7C7C);

        //读完之后回收typedarray
        typedArray.recycle();

        angle = 270;
        // Picks at random, per view, whether the arc shrinks toward or away from its start angle.
        reverseDirection = new Random().nextBoolean();
        countDownTime = 5;
        totalTime = countDownTime;
        skipText = "跳过";
        showTime = false;

        //扇形覆盖部分 [0,1]
        sweepFraction = 1;
        sweepTarget = 0;
        //时间倒计时百分比
        timeFraction = 1;
        cancelled = false;

        // Keeps the start angle inside [0, 360) if it is ever set to something larger.
        angle %= 360;

        //进度圆弧
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(roundProgressColor);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        //圆背景
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(roundWidth);
        bgPaint.setStyle(Paint.Style.FILL);

        //圆环背景
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(roundProgressBgColor);
        ringPaint.setAntiAlias(true);
        // The background ring is drawn at half the progress stroke, so the progress arc covers it
        // fully.
        ringPaint.setStrokeWidth(roundWidth / 2);
        ringPaint.setStyle(Paint.Style.STROKE);

        //"跳过"字样大小与颜色
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(countDownTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(countDownSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Centred on the origin because onDraw translates the canvas to the view centre before
        // drawing.
        rectF = new RectF(-roundRadius, -roundRadius, roundRadius, roundRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED take the ring size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : computeSize(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : computeSize());
    }

    /**
     * Outer diameter of the ring, including half the stroke on each side, plus 4dp. With the
     * fallback sizes, radius 15 and width 2, this is 2 * (15 + 1) = 32 px plus 4dp.
     */
    private int computeSize() {
        return (int) (2 * (roundRadius + roundWidth / 2) + getExtraPadding());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //原点移到视图中心
        canvas.translate(getMeasuredWidth() / 2.f, getMeasuredHeight() / 2.f);
        canvas.save();
        //开始角度,
        float startAngle = angle;
        //扫过角度
        float sweepAngle = 360 * sweepFraction;

        // Moving the start back by the sweep keeps the arc's end fixed at the start angle, so it
        // shrinks from the other side. With sweepFraction 0.25 the sweep is 90 and the arc runs
        // from 180 to 270.
        if (reverseDirection) {
            startAngle = angle - sweepAngle;
        }

        canvas.drawCircle(0, 0, roundRadius, bgPaint);
        canvas.drawCircle(0, 0, roundRadius, ringPaint);
        canvas.drawArc(rectF,
                startAngle,
                sweepAngle,
                false,
                progressPaint);

        canvas.restore();

        canvas.save();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        String countDownText;
        if (showTime) {
            // Rounds up, so the number changes only when a full second has passed. With
            // timeFraction 0.5 and totalTime 5, it shows ceil(2.5) = 3.
            countDownText = (int) Math.ceil(timeFraction * totalTime) + "";
        } else {
            countDownText = skipText;
        }
        if (TextUtils.isEmpty(countDownText)) {
            countDownText = "跳过";
        }
        // FontMetrics ascent is negative, so this baseline puts the text's vertical middle at the
        // centre.
        canvas.drawText(countDownText, 0, -(fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();

    }

    public void setIsShowTime(boolean isShowTime) {
        this.showTime = isShowTime;
    }

    /**
     * Cancelling also resets the fractions to 1, so the new time applies from the start of the
     * next run.
     */
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        this.totalTime = this.countDownTime;
        cancel();
    }

    /**
     * 倒计时时间的动画
     */
    public ValueAnimator getCountdownAnimator() {
        // Only one time animator is kept, so any previous one is stopped before a new one replaces
        // it.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        countdownAnimator = ValueAnimator.ofFloat(timeFraction, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        // The duration is scaled by the fraction still left. With timeFraction 1 and a total of 5
        // s, that is 5000 ms.
        countdownAnimator.setDuration((long) (timeFraction * totalTime * 1000));
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timeFraction = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return countdownAnimator;
    }

    /**
     * 扇形部分的动画
     */
    public ValueAnimator getSweepAnimator() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        sweepAnimator = ValueAnimator.ofFloat(sweepFraction, sweepTarget);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        // Uses countDownTime where the time animator uses totalTime. The two are always set
        // together, so both animators finish at the same moment.
        sweepAnimator.setDuration((long) (sweepFraction * countDownTime * 1000));
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepFraction = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return sweepAnimator;
    }

    /**
     * Runs the time and sweep animators together; the listener reports startNew and endNew.
     */
    public void start() {
        // A new set and listener are made for each run. Both getters start from the current
        // fractions, which cancel() resets to 1.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(getCountdownAnimator(), getSweepAnimator());
        animatorSet.addListener(new CountdownAnimatorListener(this));
        animatorSet.start();
    }

    public final void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        sweepFraction = 1;
        sweepTarget = 0;
        timeFraction = 1;
        // Redraws at once so the full circle shows again after a reset.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animators before detaching so they stop posting redraws to a view that is off
        // screen.
        cancel();
        super.onDetachedFromWindow();
    }

    private float getExtraPadding() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public interface CountdownListener {
        void startNew();

        void endNew();
    }
}
