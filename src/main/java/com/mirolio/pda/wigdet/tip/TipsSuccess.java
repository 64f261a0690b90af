/*
 * Draws a success mark: a circle is traced, then one animator grows a check mark as a single
 * stroke. The second animator's value is a distance along an L made of a vertical leg and a
 * horizontal leg. onDraw moves the canvas and turns it by -45 degrees so the L sits as a check
 * inside the circle. Both animators play in sequence, 200 ms each.
 */
package com.mirolio.pda.wigdet.tip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.mirolio.pda.R;

public class TipsSuccess extends Tips {
    private Path path1 = new Path();
    private Path path2 = new Path();

    private ValueAnimator animator1;
    private ValueAnimator animator2;

    public TipsSuccess(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintColor(getResources().getColor(R.color.darkGreen));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path1, paint);

        // Shifting the canvas left by w/16 and down by h/8 before the rotation places the turned L
        // inside the circle.
        canvas.translate(-w / 16, h / 8);
        canvas.rotate(-45, w / 2, h / 2);
        canvas.drawPath(path2, paint);
    }

    @Override
    public void startAnimate() {
        path1.reset();
        path2.reset();
        postInvalidate();

        if (animator1 == null) {
            animator1 = ValueAnimator.ofInt(0, -360);
            animator1.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path1.reset();
                path1.addArc(rectF, 0, value);
                postInvalidate();
            });
        } else {
            animator1 = animator1.clone();
        }

        if (animator2 == null) {
            // The keyframes grow the full length, pull back by w/4 and grow again, so the tip
            // overshoots once; all four values fit in the same 200 ms.
            animator2 = ValueAnimator.ofInt(0, h / 2 + w / 2, h / 2 + w / 4, h / 2 + w / 2);
            animator2.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                path2.reset();
                // Up to h/2 only the vertical leg grows down from the top; with h = w = 100 a
                // value of 30 draws (50, 0) to (50, 30).
                if (value < h / 2) {
                    path2.moveTo(w / 2, 0);
                    path2.lineTo(w / 2, value);
                } else {
                    // Past h/2 the top of the vertical leg moves down while the horizontal leg
                    // grows; with h = w = 100 and value 100 the top is at (25/50) * 50 = 25 and
                    // the horizontal leg runs from x = 50 to 100.
                    path2.moveTo(w / 2, (h / 4f / (w / 2f)) * (value - h / 2f));
                    path2.lineTo(w / 2, h / 2);
                    path2.lineTo(w / 2 + (value - h / 2), h / 2);
                }
                postInvalidate();
            });
        } else {
            animator2 = animator2.clone();
        }

        animator.playSequentially(animator1, animator2);
        animator.setDuration(200);
        animator.start();
    }
}
