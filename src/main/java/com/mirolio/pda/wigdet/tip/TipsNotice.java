/*
 * Draws a notice mark: a circle is traced, a vertical bar drops from a quarter of the height, and
 * then a filled dot bounces in at the bottom. Each ValueAnimator rewrites one Path and requests a
 * redraw, and startAnimate clears the paths and plays the animators in sequence, 300 ms each. The
 * Paint is shared, so onDraw switches between stroke for the circle and bar and fill for the dot.
 */
package com.mirolio.pda.wigdet.tip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

import com.mirolio.pda.R;

public class TipsNotice extends Tips {
    private Path path1 = new Path();
    private Path path2 = new Path();
    private Path path3 = new Path();

    private ValueAnimator animator1;
    private ValueAnimator animator2;
    private ValueAnimator animator3;

    public TipsNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintColor(getResources().getColor(R.color.darkYellow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The style is set again on each frame because the previous frame left the Paint on FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path1, paint);
        canvas.drawPath(path2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path3, paint);
    }

    @Override
    public void startAnimate() {
        path1.reset();
        path2.reset();
        path3.reset();
        postInvalidate();

        if (animator1 == null) {
            animator1 = ValueAnimator.ofInt(0, -360);
            animator1.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path1.reset();
                path1.addArc(rectF, 0, value);
                paint.setStyle(Paint.Style.STROKE);
                postInvalidate();
            });
        } else {
            animator1 = animator1.clone();
        }

        if (animator2 == null) {
            // The bar is 3h/8 long, so with h = 80 it runs from y = 20 to 50 and leaves room for
            // the dot centred at y = 60.
            animator2 = ValueAnimator.ofInt(0, h / 4 + h / 8);
            animator2.setInterpolator(new BounceInterpolator());
            animator2.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path2.reset();
                path2.moveTo(w / 2, h / 4);
                path2.lineTo(w / 2, h / 4 + value);
                postInvalidate();
            });
        } else {
            animator2 = animator2.clone();
        }

        if (animator3 == null) {
            // The dot radius shrinks from twice the stroke width to the stroke width, 8 to 4 with
            // the default stroke of 4; the cast applies before the doubling.
            animator3 = ValueAnimator.ofInt((int) paint.getStrokeWidth() * 2, (int) paint.getStrokeWidth());
            animator3.setInterpolator(new BounceInterpolator());
            animator3.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path3.reset();
                // The dot's centre sits at three quarters of the height.
                path3.addCircle(w / 2, h - h / 4, value, Path.Direction.CW);
                path3.close();
                postInvalidate();
            });
        } else {
            animator3 = animator3.clone();
        }

        animator.playSequentially(animator1, animator2, animator3);
        animator.setDuration(300);
        animator.start();
    }
}
