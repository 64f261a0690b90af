/*
 * Keeps one Toast with a custom view, built once from the application context when the class
 * loads, and reuses it for every message, so each call updates the same Toast instead of creating
 * a new one.
 */
package com.mirolio.pda.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;

/*将Toast改为单例模式，实现连续toast显示*/
public class ToastUtils {
    private static TextView messageView;//Toast内显示的内容
    private static Toast toast;

    static {
        toast = new Toast(Application.getContext());
        View view = LayoutInflater.from(Application.getContext()).inflate(R.layout.widget_toeast, null);
        messageView = view.findViewById(R.id.message);
        toast.setView(view);
    }

    public static void showToaset(String message, int duration) {
        // A null message is shown as empty text.
        messageView.setText(message == null ? "" : message);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToaset(String message) {
        showToaset(message, Toast.LENGTH_SHORT);
    }
}
