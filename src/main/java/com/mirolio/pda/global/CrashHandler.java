package com.mirolio.pda.global;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.mirolio.pda.util.ThrowUtils;

/**
 * Catches what no code catches and opens the crash screen (activity.crash.View) with the
 * exception's class name (exname) and stack trace (exmessage), from where the user can send it.
 * The crashed process then ends.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler crashHandler = new CrashHandler();

    private Context context;

    public static CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent().setClassName(context, "com.mirolio.pda.activity.crash.View")
                .putExtra("exname", ex.getClass().getName())
                .putExtra("exmessage", ThrowUtils.getDetail(ex))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
