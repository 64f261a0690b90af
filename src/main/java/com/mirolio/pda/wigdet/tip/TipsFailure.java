/*
 * Draws a failure mark: a circle is traced, then two bouncing segments cross at the centre. Each
 * of the three ValueAnimators rewrites one Path and requests a redraw, and onDraw strokes the
 * paths as they are. startAnimate clears the paths and plays the animators one after another in
 * the shared set, each lasting 200 ms.
 */
package com.mirolio.pda.wigdet.tip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

import com.mirolio.pda.R;

public class TipsFailure extends Tips {
    private Path path1 = new Path();
    private Path path2 = new Path();
    private Path path3 = new Path();

    private ValueAnimator animator1;
    private ValueAnimator animator2;
    private ValueAnimator animator3;

    public TipsFailure(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintColor(getResources().getColor(R.color.darkRed));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path1, paint);

        // Rotation comes after the circle and turns the horizontal and vertical segments into the
        // two diagonals of an X around the centre.
        canvas.rotate(45, w / 2, h / 2);
        canvas.drawPath(path2, paint);
        canvas.drawPath(path3, paint);
    }

    @Override
    public void startAnimate() {
        // Clearing the paths makes a rerun start from an empty view instead of the previous final
        // frame.
        path1.reset();
        path2.reset();
        path3.reset();
        postInvalidate();

        if (animator1 == null) {
            // A negative sweep makes addArc trace the circle counterclockwise from angle 0.
            animator1 = ValueAnimator.ofInt(0, -360);
            animator1.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path1.reset();
                path1.addArc(rectF, 0, value);
                postInvalidate();
            });
        } else {
            // Later runs clone the existing animator, so its end value keeps the w and h read on
            // the first call.
            animator1 = animator1.clone();
        }

        if (animator2 == null) {
            // The segment grows from x = w/4 to 3w/4 at mid-height; w = 100 spans 25 to 75.
            animator2 = ValueAnimator.ofInt(0, w / 2);
            animator2.setInterpolator(new BounceInterpolator());
            animator2.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path2.reset();
                path2.moveTo(w / 4, h / 2);
                path2.lineTo(w / 4 + value, h / 2);
                postInvalidate();
            });
        } else {
            animator2 = animator2.clone();
        }

        if (animator3 == null) {
            // The vertical segment grows from y = h/4 to 3h/4 at the horizontal centre.
            animator3 = ValueAnimator.ofInt(0, h / 2);
            animator3.setInterpolator(new BounceInterpolator());
            animator3.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path3.reset();
                path3.moveTo(w / 2, h / 4);
                path3.lineTo(w / 2, h / 4 + value);
                postInvalidate();
            });
        } else {
            animator3 = animator3.clone();
        }

        animator.playSequentially(animator1, animator2, animator3);
        // The set's duration applies to each child, so the mark takes 600 ms in total.
        animator.setDuration(200);
        animator.start();
    }
}
