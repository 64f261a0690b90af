/*
 * Base view for animated tip icons: it sets up a shared stroke Paint and an AnimatorSet, and
 * reports to an optional AnimateCallback when the set ends. onMeasure caches the size in w and h
 * and rebuilds rectF from it, and subclasses draw with w, h, rectF and paint in onDraw and fill
 * the set in startAnimate. Subclasses read w and h when they build their animators, so until a
 * measure pass these are zero and shapes built then have no size.
 */
package com.mirolio.pda.wigdet.tip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这是一个抽象类, 提供2个接口接口
 * 外部获取动画完成通知 AnimateCallback
 * Tips中动画执行的方法 startAnimate()
 */
public abstract class Tips extends View {
    /**
     * Measured size, updated on every onMeasure.
     */
    protected int h;
    protected int w;

    /**
     * Drawing bounds inset by the stroke width on every side, so the outline stays inside the
     * view.
     */
    protected RectF rectF = new RectF();
    protected Paint paint = new Paint();

    protected AnimatorSet animator = new AnimatorSet();
    protected AnimateCallback animateCallback;

    public Tips(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        initAnimationEvent();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FE4365"));
        paint.setStrokeWidth(4);
    }

    private void initAnimationEvent() {
        // Registered once in the constructor; it fires when the whole set ends, not when each
        // child ends.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animateCallback != null) {
                    animateCallback.completed();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        w = getMeasuredWidth();
        h = getMeasuredHeight();
        // The rectangle follows each new measure; a 100x100 view with stroke 4 gives (4, 4, 96,
        // 96).
        initRectF(paint.getStrokeWidth());
    }

    private void initRectF(float space) {
        rectF.left = space;
        rectF.top = space;
        rectF.right = w - space;
        rectF.bottom = h - space;
    }

    public void setPaintColor(int color) {
        this.paint.setColor(color);
    }

    /**
     * Re-insets rectF with the new width, using whatever w and h were last measured.
     */
    public void setPaintWidth(int width) {
        this.paint.setStrokeWidth(width);
        initRectF(width);
    }

    public void setAnimateCallback(AnimateCallback animateCallback) {
        this.animateCallback = animateCallback;
    }

    public interface AnimateCallback {
        void completed();
    }

    public abstract void startAnimate();
}
