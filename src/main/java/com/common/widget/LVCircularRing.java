/*
 * Each frame draws a full translucent ring with an opaque white 100-degree arc over it. startAnim
 * runs an endless linear animator whose value becomes the arc's start angle, turning it once a
 * second. stopAnim cancels and drops the animator, and startAnim calls stopAnim first, so repeated
 * starts never stack two animators.
 */
package com.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The loading dialog's spinner: a faint ring with a turning arc.
 */
public class LVCircularRing extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float startAngle;
    private ValueAnimator animator;

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp stroke in pixels, shared by both paints.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // Alpha 80 of 255 is about a third opaque, so the ring reads as a faint track under the
        // arc.
        ringPaint.setColor(Color.argb(80, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke, which straddles the path, stays clear of the
        // view's edges.
        float inset = ringPaint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        canvas.drawArc(rect, startAngle, 100, false, arcPaint);
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // Runs from 0 to 360 each second; angle 0 is the three o'clock position and angles
            // grow clockwise.
            startAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that a later stopAnim does nothing.
            animator = null;
        }
    }
}
