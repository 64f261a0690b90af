/*
 * Installs a process-wide uncaught-exception handler that, on a crash, writes a timestamped report
 * (device fields, app version and stack traces) into a crash_logs directory under the app's
 * external files folder. It then shows a long Toast from a helper thread, waits three seconds,
 * relaunches the app's launch activity and kills the process. init must run first, because it
 * stores the application context that every instance method reads, and it records the previously
 * installed default handler. The static helpers list and delete saved reports by rebuilding the
 * same directory path from a passed context.
 */
package com.lorsalin.utils.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序异常捕获工具类, 捕获异常重启应用程序.<br>
 * 当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.<br>
 * 需要在Application中注册，为了要在程序启动器就监控整个程序。<br>
 * Operation 程序崩溃自动重启.<br>
 */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    private static final String CRASH_DIR = "crash_logs"; // 崩溃日志目录名称
    private static final String TIME_FORMAT = "yyyy-MM-dd_HH-mm-ss"; // 时间格式
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static CrashHandlerUtils instance = new CrashHandlerUtils(); // 单例对象
    private Context mContext; // 上下文对象
    /**
     * Holds the handler that was installed before init replaced it; uncaughtException never calls
     * it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的异常处理器

    /**
     * 获取CrashHandler实例
     * @return CrashHandler单例对象
     */
    public static CrashHandlerUtils getInstance() {
        return instance;
    }

    /**
     * 初始化异常处理器
     * @param context 应用上下文
     */
    public void init(Context context) {
        // Keeps the application context rather than the passed one, so the handler holds a context
        // that lives as long as the process.
        mContext = context.getApplicationContext();
        // 保存系统默认的UncaughtException处理类
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     * @param thread 发生异常的线程
     * @param ex 异常信息
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written synchronously and before the Toast thread and the sleep, so it
        // reaches disk even if a later step fails.
        saveCrashInfoToFile(ex); // 保存崩溃日志到文件

        // 显示Toast提示
        new Thread(() -> {
            // A new thread has no Looper, so one is prepared before Toast is used, and loop()
            // keeps the thread running so its queue can process the Toast.
            Looper.prepare();
            Toast.makeText(mContext, "程序异常，即将重启", Toast.LENGTH_LONG).show();
            Looper.loop();
        }).start();

        // 延迟3秒后重启应用，确保Toast显示完成
        try {
            // Blocks the crashing thread for 3000 ms so the Toast can appear before the process is
            // killed.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 重启应用
        restartApp();
        // 结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exits with status 1 if killProcess returns.
        System.exit(1);
    }

    /**
     * 保存错误信息到文件中
     * @param ex 异常信息
     */
    private void saveCrashInfoToFile(Throwable ex) {
        // 格式化当前时间
        String time = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
                .format(new Date());
        // 创建崩溃日志文件
        File file = new File(getCrashDir(), "crash_" + time + ".log");

        // FileWriter without append mode truncates an existing file, so two crashes in the same
        // second, which share one crash_<time>.log name, leave only the later report.
        try (PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)))) {
            // 写入时间和基本信息
            pw.println("Crash Time: " + time);
            pw.println("\n===== Device Info =====");
            pw.println("Model: " + android.os.Build.MODEL);
            pw.println("Android SDK: " + android.os.Build.VERSION.SDK_INT);
            pw.println("App Version: " + getVersionName());

            // 写入异常堆栈信息
            pw.println("\n===== Stack Trace =====");
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            // Walks the cause chain; for example, a RuntimeException wrapping an IOException gives
            // the top trace followed by one "Caused by:" block for the IOException.
            while (cause != null) {
                pw.println("\nCaused by:");
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
        } catch (Exception e) {
            // 日志保存失败时，打印堆栈信息，避免二次崩溃
            e.printStackTrace();
        }
    }

    /**
     * 获取崩溃日志存储目录
     * @return 崩溃日志目录
     */
    private File getCrashDir() {
        // 使用应用私有目录存储崩溃日志
        File dir = new File(mContext.getExternalFilesDir(null), CRASH_DIR);
        // The mkdirs result is not checked; if the directory is still missing, the FileWriter
        // throws and the catch in saveCrashInfoToFile absorbs it.
        if (!dir.exists()) {
            dir.mkdirs(); // 创建目录（如果不存在）
        }
        return dir;
    }

    /**
     * 获取应用版本名（版本号）
     * @return 版本名称
     */
    private String getVersionName() {
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            // Any exception from the package lookup puts the literal "Unknown" into the report.
            return "Unknown"; // 获取失败时的默认值
        }
    }

    /**
     * 重启应用程序
     */
    private void restartApp() {
        // 通过包管理器获取应用的启动Intent
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing is started, and the process is still killed afterwards.
        if (intent != null) {
            // 设置标志，清除任务栈中位于启动Activity之上的Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 启动应用到前台
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取历史崩溃日志文件列表
     * @param context 应用上下文
     * @return 崩溃日志文件数组
     */
    public static File[] getCrashLogFiles(Context context) {
        File dir = new File(context.getExternalFilesDir(null), CRASH_DIR);
        // Returns an empty array when the directory is absent, and otherwise whatever listFiles
        // yields, including any non-log entries in that directory.
        return dir.exists() ? dir.listFiles() : new File[0];
    }

    /**
     * 清除所有崩溃日志
     * @param context 应用上下文
     */
    public static void clearCrashLogs(Context context) {
        File[] files = getCrashLogFiles(context);
        // Delete results are ignored, so entries that cannot be removed stay without notice.
        for (File file : files) {
            file.delete(); // 删除每个日志文件
        }
    }
}
