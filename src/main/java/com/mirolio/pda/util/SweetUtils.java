/*
 * Restyles a SweetAlertDialog after creation by reflecting over the private fields of the dialog's
 * runtime class. Buttons found by name get text size 16 and an equal-width layout, and the title
 * and content views get sizes 16 and 14. Any reflection or cast failure is swallowed, leaving that
 * view unchanged.
 */
package com.mirolio.pda.util;

import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.reflect.Field;

public class SweetUtils {
    public static void changeSweetDialogStyle(SweetAlertDialog pDialog) {
        if (pDialog != null) {
            changeButtonHeight(pDialog);
            changeTextViewSize(pDialog);
        }
    }

    private static void changeButtonHeight(SweetAlertDialog pDialog) {
        Class<? extends SweetAlertDialog> pDialogClass = pDialog.getClass();
        // getDeclaredFields lists only fields declared on the runtime class, so a subclass of
        // SweetAlertDialog yields none of the named fields and nothing changes.
        Field[] pDialogClassFields = pDialogClass.getDeclaredFields();
        for (int j = 0; j < pDialogClassFields.length; j++) {
            Field f = pDialogClassFields[j];
            if (f != null) {
                // The confirm and cancel buttons get identical treatment.
                if (f.getName().equals("mConfirmButton")) {
                    changeButtonHeight(pDialog, f, 16);
                }
                if (f.getName().equals("mCancelButton")) {
                    changeButtonHeight(pDialog, f, 16);
                }
            }
        }
    }

    private static void changeButtonHeight(SweetAlertDialog pDialog, Field field, int buttonTextSize) {
        try {
            field.setAccessible(true);
            // If the field holds null, or the layout params are not LinearLayout params, the
            // exception is caught and the button keeps its current layout.
            Button button = (Button) field.get(pDialog);
            // setTextSize takes scaled pixels, unlike the height below, which is in raw pixels.
            button.setTextSize(buttonTextSize);//设置按钮字体大小
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            Log.i("sweet", "layoutParams=" + layoutParams);
            // 按钮高度，单位 px
            layoutParams.height = 108;
            // Zero width with weight 1 lets the buttons split the row equally in a horizontal
            // LinearLayout.
            layoutParams.width = 0;
            layoutParams.weight = 1;
            // Setting the params again makes the view apply the changed height, width and weight.
            button.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }

    }

    /**
     * 设置 title 和 内容的文本大小
     */
    private static void changeTextViewSize(SweetAlertDialog pDialog) {
        Class<? extends SweetAlertDialog> pDialogClass = pDialog.getClass();
        Field[] pDialogClassFields = pDialogClass.getDeclaredFields();
        for (int j = 0; j < pDialogClassFields.length; j++) {
            Field f = pDialogClassFields[j];
            if (f != null) {
                if (f.getName().equals("mTitleTextView")) {
                    // The title uses 16 and the content 14, both in scaled pixels.
                    changeTextViewSize(pDialog, f, 16);
                }
                if (f.getName().equals("mContentTextView")) {
                    changeTextViewSize(pDialog, f, 14);
                }
            }
        }
    }

    private static void changeTextViewSize(SweetAlertDialog pDialog, Field field, int textSize) {
        try {
            field.setAccessible(true);
            TextView tv = (TextView) field.get(pDialog);
            tv.setTextSize(textSize);//设置文本大小
        } catch (Exception e) {
        }
    }
}
