/*
 * A card-styled button that inflates its icon-and-text layout into itself, fills both from the
 * text and icon XML attributes, and calls the caller's click listener when the ripple completes.
 */
package com.mirolio.pda.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import com.mirolio.pda.R;
import com.mirolio.pda.util.DpUtils;
import com.xuexiang.xui.widget.button.RippleView;

public class IconTextButton extends CardView {
    private OnClickListener onClickListener;

    public IconTextButton(Context context) {
        this(context, null);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this card itself, so layout and this are the
        // same view and the styling below applies to the button.
        CardView layout = (CardView) LayoutInflater.from(context).inflate(R.layout.widget_icon_text_button, this, true);
        TextView tvText = layout.findViewById(R.id.btn_text);
        ImageView ivIcon = layout.findViewById(R.id.btn_icon);
        layout.setEnabled(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
        // A missing icon falls back to R.mipmap.del.
        String text = array.getString(R.styleable.IconTextButton_text);// 按钮文字
        int icon = array.getResourceId(R.styleable.IconTextButton_icon, R.mipmap.del);// 按钮图标
        tvText.setText(text);
        ivIcon.setImageResource(icon);
        // The attribute array is recycled once both values are read and must not be used after
        // this.
        array.recycle();
        layout.setUseCompatPadding(true);
        // The 8dp radius and 4dp elevation are converted to pixels for the device density.
        layout.setRadius(DpUtils.dip2px(context, 8));
        layout.setCardElevation(DpUtils.dip2px(context, 4));
        layout.setCardBackgroundColor(AppCompatResources.getColorStateList(context, R.color.paleBlue));
        RippleView ripple = layout.findViewById(R.id.rippleView);
        // The stored listener runs after the ripple animation finishes and is skipped while none
        // is set.
        ripple.setOnRippleCompleteListener(view -> {
            if (onClickListener != null)
                onClickListener.onClick(view);
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
        // The listener is kept for the ripple callback and is also registered with CardView's own
        // click handling.
        super.setOnClickListener(l);
    }
}
