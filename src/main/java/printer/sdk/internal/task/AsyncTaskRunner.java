package printer.sdk.internal.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the main thread or, one after another in submission order, on a background thread.
 */
public class AsyncTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 在主线程执行，同 {@link #post(Runnable)}
     */
    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }

    /**
     * 在后台线程按提交顺序执行
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
