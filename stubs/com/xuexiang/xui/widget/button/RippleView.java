// Stand-in for the outside UI library's ripple layout: a FrameLayout with a platform ripple in
// front that tells its listener once the ripple of a click has run.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {
    private static final int RIPPLE_DURATION = 200;
    private static final int RIPPLE_COLOR = 0x33000000;

    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(RIPPLE_COLOR), null, new ColorDrawable(Color.WHITE)));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        postDelayed(() -> {
            if (onRippleCompleteListener != null) {
                onRippleCompleteListener.onComplete(this);
            }
        }, RIPPLE_DURATION);
        return handled;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
