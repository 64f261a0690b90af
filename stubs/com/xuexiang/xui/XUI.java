// Stand-in for the outside UI library's entry point: keeps the application for the widgets that
// need a context of their own.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {
    private static Application application;
    private static boolean debug;

    private XUI() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }
}
