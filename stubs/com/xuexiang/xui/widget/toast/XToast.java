// Stand-in for the outside UI library's coloured toasts: a platform Toast holding a coloured
// TextView.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public final class XToast {
    private static final int WARNING_COLOR = 0xFFF57C00;

    private XToast() {
    }

    public static Toast warning(Context context, CharSequence message) {
        return create(context, message, WARNING_COLOR);
    }

    /** A short toast showing message in white on backgroundColor. */
    public static Toast create(Context context, CharSequence message, int backgroundColor) {
        TextView view = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(backgroundColor);
        view.setTextColor(Color.WHITE);
        view.setText(message);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
