/*
 * animateText records the old text, sets the new one and asks CharacterUtils.diff for the movers.
 * It then runs an animator from 0 to 1 that stores progress and redraws each frame. While progress
 * is below 1, onDraw paints every character itself from per-character widths laid out from a
 * gravity-chosen start edge. Once progress reaches 1, normal TextView drawing takes over.
 */
package com.mirolio.pda.wigdet.htextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mirolio.pda.wigdet.htextview.model.AnimateType;
import com.mirolio.pda.wigdet.htextview.model.CharacterMover;
import com.mirolio.pda.wigdet.htextview.utils.CharacterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line TextView that animates to a new text: characters kept in both texts slide to their
 * new place, the others go and come as the AnimateType says.
 */
public class HTextView extends TextView {

    private static final long DURATION = 400;

    private AnimateType animateType = AnimateType.SCALE;

    private CharSequence oldText = "";

    private List<CharacterMover> movers = new ArrayList<>();

    /**
     * It starts at 1, so a new view draws as a plain TextView until animateText runs.
     */
    private float progress = 1;

    private ValueAnimator animator;

    private final Paint charPaint = new Paint();

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(AnimateType animateType) {
        this.animateType = animateType;
    }

    public void animateText(CharSequence text) {
        // The old text must be captured before setText, because both diff and onDraw still need it
        // afterwards.
        oldText = getText().toString();
        setText(text);
        movers = CharacterUtils.diff(oldText, getText());
        if (animator != null) animator.cancel();
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1) {
            super.onDraw(canvas);
            return;
        }
        CharSequence newText = getText();
        float[] oldWidths = widths(oldText);
        float[] newWidths = widths(newText);
        float oldStart = start(oldWidths);
        float newStart = start(newWidths);
        float baseline = getBaseline();
        // The view's paint is copied every frame so that size and typeface follow the TextView;
        // drawChar then sets alpha per character.
        charPaint.set(getPaint());
        charPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < oldText.length(); i++) {
            int moveIndex = CharacterUtils.needMove(i, movers);
            if (moveIndex != -1) {
                // Passing 1 - progress means getOffset's argument runs from 1 down to 0 over the
                // animation.
                float x = CharacterUtils.getOffset(moveIndex, i, 1 - progress, oldStart, newStart, oldWidths, newWidths);
                drawChar(canvas, oldText.charAt(i), x, baseline, 1, 255);
            } else {
                float x = offset(oldStart, oldWidths, i);
                // Alpha falls linearly: at progress 0.25 it is (int)(255 * 0.75) = 191.
                int alpha = (int) (255 * (1 - progress));
                if (animateType == AnimateType.FALL) {
                    // The baseline drops by progress times the view height, so by the end the
                    // character is a full view height lower.
                    drawChar(canvas, oldText.charAt(i), x, baseline + progress * getHeight(), 1, alpha);
                } else {
                    drawChar(canvas, oldText.charAt(i), x, baseline, 1 - progress, alpha);
                }
            }
        }
        for (int j = 0; j < newText.length(); j++) {
            if (CharacterUtils.stayHere(j, movers)) continue;
            float x = offset(newStart, newWidths, j);
            int alpha = (int) (255 * progress);
            if (animateType == AnimateType.FALL) {
                // Entering characters start one text size above the baseline and settle onto it as
                // progress reaches 1.
                drawChar(canvas, newText.charAt(j), x, baseline - (1 - progress) * getTextSize(), 1, alpha);
            } else {
                drawChar(canvas, newText.charAt(j), x, baseline, progress, alpha);
            }
        }
    }

    private void drawChar(Canvas canvas, char c, float x, float y, float scale, int alpha) {
        String s = String.valueOf(c);
        float width = charPaint.measureText(s);
        charPaint.setAlpha(alpha);
        canvas.save();
        // The scale pivots on the character's horizontal centre and half a text size above the
        // baseline, so the glyph shrinks toward its middle.
        canvas.scale(scale, scale, x + width / 2, y - getTextSize() / 2);
        canvas.drawText(s, x, y, charPaint);
        canvas.restore();
    }

    private float[] widths(CharSequence text) {
        float[] widths = new float[text.length()];
        getPaint().getTextWidths(text.toString(), widths);
        return widths;
    }

    private static float offset(float start, float[] widths, int index) {
        // Widths 10, 12 and 8 with a start of 5 put index 2 at 5 + 10 + 12 = 27.
        for (int k = 0; k < index; k++) start += widths[k];
        return start;
    }

    /** Left edge of a line of the given character widths, placed by the view's gravity. */
    private float start(float[] widths) {
        float total = 0;
        for (float w : widths) total += w;
        float left = getCompoundPaddingLeft();
        float room = getWidth() - left - getCompoundPaddingRight();
        int gravity = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // With 100 of room and 60 of text, centring starts 20 past the left padding and right
        // gravity starts 40 past it.
        if (gravity == Gravity.CENTER_HORIZONTAL) return left + (room - total) / 2;
        if (gravity == Gravity.RIGHT) return left + room - total;
        return left;
    }
}
