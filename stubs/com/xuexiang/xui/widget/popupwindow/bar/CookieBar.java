// Stand-in for the outside UI library's message bar: a bar with icon, title, message and action
// laid over the activity's content at the top or bottom, gone after a while or on its action.
// Callers reach mCookieView and its mTvMessage by reflection: keep those names.
package com.xuexiang.xui.widget.popupwindow.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class CookieBar {
    private static final long DURATION = 3000;
    private static final int DEFAULT_BACKGROUND = 0xFF323232;

    private final ViewGroup mParent;
    private final CookieView mCookieView;

    private CookieBar(Builder builder) {
        Activity activity = builder.activity;
        mParent = activity.findViewById(android.R.id.content);
        mCookieView = new CookieView(activity);
        mCookieView.setBackgroundColor(builder.backgroundColor == 0
                ? DEFAULT_BACKGROUND : ContextCompat.getColor(activity, builder.backgroundColor));
        mCookieView.mTvTitle.setText(builder.title);
        mCookieView.mTvTitle.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        if (builder.titleColor != 0) {
            mCookieView.mTvTitle.setTextColor(ContextCompat.getColor(activity, builder.titleColor));
        }
        mCookieView.mTvMessage.setText(builder.message);
        if (builder.icon != 0) {
            mCookieView.mIvIcon.setImageResource(builder.icon);
            mCookieView.mIvIcon.setVisibility(View.VISIBLE);
        }
        if (builder.action != null) {
            mCookieView.mTvAction.setText(builder.action);
            mCookieView.mTvAction.setVisibility(View.VISIBLE);
            View.OnClickListener listener = builder.actionListener;
            mCookieView.mTvAction.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            });
        }
        mCookieView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.layoutGravity));
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The bar appears and disappears at once, with no slide-in or slide-out animation, unlike the
     * library's CookieBar, which animates both.
     */
    private void show() {
        mParent.addView(mCookieView);
        mCookieView.postDelayed(this::dismiss, DURATION);
    }

    private void dismiss() {
        mParent.removeView(mCookieView);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private int icon;
        private int layoutGravity = Gravity.TOP;
        private int backgroundColor;
        private int titleColor;
        private String action;
        private View.OnClickListener actionListener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A drawable resource. */
        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /** Gravity.TOP or Gravity.BOTTOM. */
        public Builder setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
            return this;
        }

        /** A colour resource. */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** A colour resource. */
        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setAction(String action, View.OnClickListener listener) {
            this.action = action;
            this.actionListener = listener;
            return this;
        }

        public CookieBar show() {
            CookieBar cookieBar = new CookieBar(this);
            cookieBar.show();
            return cookieBar;
        }
    }

    /** Icon, then title over centred message, then action. */
    private static final class CookieView extends LinearLayout {
        private final ImageView mIvIcon;
        private final TextView mTvTitle;
        private final TextView mTvMessage;
        private final TextView mTvAction;

        CookieView(Context context) {
            super(context);
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setGravity(Gravity.CENTER_VERTICAL);
            mIvIcon = new ImageView(context);
            mIvIcon.setVisibility(GONE);
            mIvIcon.setPadding(0, 0, padding, 0);
            addView(mIvIcon);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            mTvTitle = new TextView(context);
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setTextColor(Color.WHITE);
            mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(mTvTitle);
            mTvMessage = new TextView(context);
            mTvMessage.setGravity(Gravity.CENTER);
            mTvMessage.setTextColor(Color.WHITE);
            texts.addView(mTvMessage);
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            mTvAction = new TextView(context);
            mTvAction.setVisibility(GONE);
            mTvAction.setPadding(padding, 0, 0, 0);
            mTvAction.setTextColor(Color.WHITE);
            mTvAction.setTypeface(Typeface.DEFAULT_BOLD);
            addView(mTvAction);
        }
    }
}
