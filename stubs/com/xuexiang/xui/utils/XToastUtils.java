// Stand-in for the outside UI library's toast helper: shows an error toast on the application
// context given to XUI.init.
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

public final class XToastUtils {
    private static final int ERROR_COLOR = 0xFFD32F2F;

    private XToastUtils() {
    }

    public static void error(CharSequence message) {
        XToast.create(XUI.getContext(), message, ERROR_COLOR).show();
    }
}
