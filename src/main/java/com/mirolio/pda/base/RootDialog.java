/*
 * Base dialog that binds its layout and widgets through WindowUtils and sizes itself as a fraction
 * of the screen. Enter is routed to clickEnter, and Back or Escape to clickEscape; both hooks do
 * nothing by default. Because Back is consumed, a subclass must close the dialog in clickEscape if
 * Back should dismiss it.
 */
package com.mirolio.pda.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.constant.ConstantScreen;
import com.mirolio.pda.util.WindowUtils;

public abstract class RootDialog extends AppCompatDialog {

    public RootDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.bindLayout(this, RootDialog.class);
        WindowUtils.bindWidget(this, RootDialog.class);
        // The default size is 87.6% of screen width and 38.2% of screen height; a subclass can
        // call setDialogSize again after super.onCreate to change it.
        setDialogSize(0.876, 0.382);
    }

    protected final void setDialogSize(double width, double height) {
        // Non-positive fractions fall back to the defaults, and values above 1 are not capped. For
        // example, a screen_width of 720 and a screen_height of 1280 give 630 by 488 with the
        // defaults, because the int cast truncates 630.72 and 488.96.
        width = width > 0 ? width : 0.876;
        height = height > 0 ? height : 0.382;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (ConstantScreen.screen_width * width);
        p.height = (int) (ConstantScreen.screen_height * height);
        getWindow().setAttributes(p);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the dialog's default dismissal never runs; only clickEscape
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickEscape();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // enter or numpad enter = OK
        if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
            clickEnter();
            return true;


            // KeyEvent.KEYCODE_ESCAPE
        } else if (KeyEvent.KEYCODE_ESCAPE == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            clickEscape();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    protected void clickEnter() {
    }

    protected void clickEscape() {
    }

}
