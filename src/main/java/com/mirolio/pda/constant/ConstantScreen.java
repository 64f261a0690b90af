package com.mirolio.pda.constant;

import android.content.res.Resources;

/**
 * Size of the screen in pixels, which dialogs are sized against.
 */
public class ConstantScreen {

    public static int screen_width = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int screen_height = Resources.getSystem().getDisplayMetrics().heightPixels;
}
