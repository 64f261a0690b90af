/*
 * Draws a spinner: one arc whose start angle turns round continuously while its sweep grows and
 * shrinks. Two looping linear animators write startAngle and sweepAngle, and onDraw reads these
 * fields on each redraw. Both run together in the shared set with a 1200 ms cycle.
 */
package com.mirolio.pda.wigdet.tip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.mirolio.pda.R;

public class TipsProgress extends Tips {
    private float startAngle;
    private float sweepAngle;

    private ValueAnimator animator1;
    private ValueAnimator animator2;

    public TipsProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintColor(getResources().getColor(R.color.darkGreen));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turning the canvas 45 degrees shifts where angle 0 of the arc falls.
        canvas.rotate(45, w / 2, h / 2);
        // The bounds are inset by the stroke width, the same as rectF, but are computed again on
        // each frame from the current Paint.
        canvas.drawArc(paint.getStrokeWidth(), paint.getStrokeWidth(), w - paint.getStrokeWidth(), h - paint.getStrokeWidth(), startAngle, sweepAngle, false, paint);
    }

    @Override
    public void startAnimate() {
        // Unlike the other tips, nothing is reset here, so a restart draws from the last angles
        // until the first update.
        if (animator1 == null) {
            animator1 = ValueAnimator.ofFloat(0.0f, 360.0f);
            animator1.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                startAngle = value;
                postInvalidate();
            });
            // With endless repeats the set does not end on its own, so the completion callback in
            // Tips is not reached by the animation running out.
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setRepeatMode(ValueAnimator.RESTART);
            animator1.setInterpolator(new LinearInterpolator());
        } else {
            animator1 = animator1.clone();
        }

        if (animator2 == null) {
            animator2 = ValueAnimator.ofFloat(0.0f, 240.0f);
            animator2.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                sweepAngle = value;
                postInvalidate();
            });
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            // REVERSE makes the sweep go 0 to 240 to 0, which takes 2400 ms, while the start angle
            // makes two full turns.
            animator2.setRepeatMode(ValueAnimator.REVERSE);
            animator2.setInterpolator(new LinearInterpolator());
        } else {
            animator2 = animator2.clone();
        }

        animator.playTogether(animator1, animator2);
        animator.setDuration(1200);
        animator.start();
    }
}
