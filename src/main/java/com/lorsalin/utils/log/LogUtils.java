/*
 * Writes leveled log lines both to Logcat and, asynchronously, to text files under the app's
 * external "logs" folder. Files are grouped into one directory per day and roll to a new numbered
 * file once the current one reaches the size limit. Each call filters by the configured minimum
 * level, formats the line on the caller's thread, and queues the append on a single-threaded
 * executor, so file writes run one at a time in submission order. getCurrentLogFile picks the
 * target from the shared current file name and the highest index already on disk. init must be
 * called first to set the context, and it also queues deletion of day directories older than the
 * retention period.
 */
package com.lorsalin.utils.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 日志记录工具类
 * 功能：单线程异步文件写入、按日归档存储（日期目录，文件名含序号/时间戳）、日志文件数量无限制、过期自动清理
 * 单文件默认限制：2MB（可在初始化时配置，支持手动指定大小，单位：字节）
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    // 日志级别定义
    public enum Level { VERBOSE, DEBUG, INFO, WARN, ERROR }
    // 单线程异步写入执行器
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * SimpleDateFormat is not thread-safe. The day and file formats are used only on the single
     * EXECUTOR thread, and the log format only inside the synchronized buildLogMessage, which keeps
     * the shared instances from being used concurrently.
     */
    private static final SimpleDateFormat LOG_FORMAT =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()); // 日志内容格式
    private static final SimpleDateFormat DAY_DIR_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 日期目录格式
    private static final SimpleDateFormat FILE_FORMAT =
            new SimpleDateFormat("HH-mm-ss-SSS", Locale.getDefault()); // 文件时间戳格式
    // 配置参数
    private static Level sLevel = Level.DEBUG; // 全局日志级别
    private static Context sContext; // 应用上下文（外部存储访问）
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; init replaces it with the caller's value.
     */
    private static long sMaxFileSize = 2 * 1024 * 1024; // 单文件最大字节数（默认2MB）
    private static int sRetentionDays = 30; // 日志保留天数（自动清理过期文件）
    /**
     * Holds only a name, not a path, and it is resolved against the current day's directory on
     * every call. After the date changes, the name is absent from the new directory, so a new file
     * is started there.
     */
    private static String sCurrentFileName; // 当前正在写入的日志文件名

    /**
     * 初始化日志工具类（需在Application中调用）
     * @param context 应用上下文
     * @param level 日志输出级别
     * @param maxFileSize 单文件最大字节数（支持手动指定，如1024*1024=1MB）
     * @param retentionDays 日志保留天数
     */
    public static void init(Context context, Level level, long maxFileSize, int retentionDays) {
        sContext = context.getApplicationContext();
        sLevel = level;
        sMaxFileSize = maxFileSize;
        sRetentionDays = retentionDays;
        // Cleanup is queued on EXECUTOR, so it runs ahead of any write submitted after init and
        // reads the sRetentionDays value set above.
        cleanExpiredLogs(); // 初始化时清理过期日志
    }

    // 级别日志方法
    public static void d(String tag, String msg) {
        // Ordinals follow declaration order, VERBOSE=0 through ERROR=4; with sLevel WARN (3), d
        // (1) and i (2) return here, while w and e continue.
        if (Level.DEBUG.ordinal() < sLevel.ordinal()) return;
        log(Level.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (Level.INFO.ordinal() < sLevel.ordinal()) return;
        log(Level.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        if (Level.WARN.ordinal() < sLevel.ordinal()) return;
        log(Level.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Level.ERROR.ordinal() < sLevel.ordinal()) return;
        log(Level.ERROR, tag, msg);
    }

    // 核心日志处理
    private static void log(Level level, String tag, String msg) {
        // 控制台输出
        Log.d(tag, msg);
        // Built on the calling thread, so the timestamp and thread name are the caller's.
        String logMsg = buildLogMessage(level, tag, msg);
        // 异步写入文件
        EXECUTOR.execute(() -> {
            // An IOException from choosing or writing the file is logged and ends only this task,
            // so later queued lines are still attempted.
            try {
                File logFile = getCurrentLogFile();
                // 写入并自动换行
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, true))) {
                    // Each line opens the file in append mode, writes and closes it, so the length
                    // checked by the next getCurrentLogFile call includes this line.
                    bw.write(logMsg);
                    bw.newLine();
                }
            } catch (IOException e) {
                Log.e(TAG, "Write log failed", e);
            }
        });
    }

    /**
     * 获取当前应写入的日志文件（支持累加文件名）
     * 目录结构：外部存储/Android/data/包名/files/logs/yyyy-MM-dd/log_001_HH-mm-ss-SSS.txt
     * 规则：每次调用仅在文件未初始化或超过大小时生成新文件
     */
    private static synchronized File getCurrentLogFile() throws IOException {
        // Runs only inside EXECUTOR tasks, and its synchronized lock also guards sCurrentFileName.
        if (sContext == null) throw new IOException("LogUtils not initialized, call init() first");
        // 1. 获取外部存储目录
        File baseDir = sContext.getExternalFilesDir("logs");
        if (baseDir == null) throw new IOException("Cannot access external storage");
        // 2. 日期目录（yyyy-MM-dd）
        String dayDirName = DAY_DIR_FORMAT.format(new Date());
        File dayDir = new File(baseDir, dayDirName);
        // mkdirs is attempted only when the directory is missing; a false result fails this write.
        if (!dayDir.exists() && !dayDir.mkdirs()) {
            throw new IOException("Create daily directory failed: " + dayDirName);
        }
        // 3. 查找当前目录下最大索引（避免重复）
        File[] existingFiles = dayDir.listFiles((dir, name) -> name.startsWith("log_") && name.endsWith(".txt"));
        int maxIndex = 0;
        if (existingFiles != null) {
            for (File f : existingFiles) {
                try {
                    // Splitting "log_007_13-05-22-123.txt" on '_' and '.' gives [log, 007,
                    // 13-05-22-123, txt], so parts[1] parses to 7; names whose second part is not
                    // numeric throw and are skipped by the empty catch.
                    String[] parts = f.getName().split("[_.]");
                    if (parts.length >= 3) {
                        maxIndex = Math.max(maxIndex, Integer.parseInt(parts[1]));
                    }
                } catch (Exception ignored) {}
            }
        }
        // 4. 检查当前日志文件是否需要切换
        File currentFile = sCurrentFileName != null ? new File(dayDir, sCurrentFileName) : null;
        // 5. 仅在文件不存在或超过大小时生成新文件
        if (currentFile == null || !currentFile.exists() || currentFile.length() >= sMaxFileSize) {
            // A new file takes today's highest index plus one, so log_001 and log_002 lead to
            // log_003. The file is created by the first append, not here, and since rollover waits
            // until length reaches the limit, a file may pass it by its last line.
            int newIndex = maxIndex + 1;
            // %03d pads to three digits; from index 1000 on, four digits are printed and still
            // parse back correctly.
            sCurrentFileName = String.format(Locale.getDefault(), "log_%03d_%s.txt",
                    newIndex, FILE_FORMAT.format(new Date())
            );
        }
        // 6. 返回标准化后的日志文件（用实际文件名创建新对象）
        return new File(dayDir, sCurrentFileName);
    }

    private static boolean isFileExceedLimit(File file) {
        // Uses a strict greater-than, unlike the >= check in getCurrentLogFile.
        return file.exists() && file.length() > sMaxFileSize;
    }

    // 日志内容格式化（包含进程ID、线程名称）
    private static synchronized String buildLogMessage(Level level, String tag, String msg) {
        // Synchronized because LOG_FORMAT is shared and this runs on callers' threads; the result
        // looks like "MM-dd HH:mm:ss.SSS [pid/threadName] D/tag: msg", with the level cut to its
        // first letter.
        return String.format(Locale.getDefault(),
                "%s [%s/%s] %s/%s: %s",
                LOG_FORMAT.format(new Date()),
                android.os.Process.myPid(), // 进程ID
                Thread.currentThread().getName(), // 线程名称
                level.name().charAt(0), // 简写级别（V/D/I/W/E）
                tag,
                msg
        );
    }

    /**
     * 删除目录及其所有内容
     * @param dir 要删除的目录
     */
    private static void deleteDirectory(File dir) {
        // A null from listFiles skips straight to deleting the directory itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file); // 递归删除子目录
                } else {
                    if (!file.delete()) { // 删除文件
                        Log.w(TAG, "Failed to delete: " + file.getAbsolutePath());
                    }
                }
            }
        }
        // A directory delete succeeds only when it is empty, so a child that failed to delete
        // keeps the directory and adds this warning.
        if (!dir.delete()) { // 删除目录本身
            Log.w(TAG, "Failed to delete directory: " + dir.getAbsolutePath());
        }
    }

    /**
     * 清理过期日志文件（根据[sRetentionDays]保留天数）
     * 清理范围：外部存储/logs/ 下所有[yyyy-MM-dd]格式的目录
     */
    private static void cleanExpiredLogs() {
        EXECUTOR.execute(() -> {
            try {
                File baseDir = sContext.getExternalFilesDir("logs");
                if (baseDir == null) return;

                // With the default 30 days, the cutoff is now minus 30 × 86,400,000 ms; a
                // directory name parses to midnight of its day, so it is removed once that
                // midnight is older than the cutoff.
                long expiredTime = System.currentTimeMillis()
                        - TimeUnit.DAYS.toMillis(sRetentionDays);
                // Only directories are examined; plain files directly under logs are never
                // deleted.
                File[] dayDirs = baseDir.listFiles(File::isDirectory);
                if (dayDirs == null) return;

                for (File dayDir : dayDirs) {
                    try {
                        // 解析日期目录名（格式：yyyy-MM-dd）
                        String dirDate = dayDir.getName();
                        // Runs on EXECUTOR, so DAY_DIR_FORMAT is not used concurrently; a name
                        // that fails to parse throws, is logged as a warning and its directory is
                        // kept.
                        java.util.Date date = DAY_DIR_FORMAT.parse(dirDate);
                        if (date != null && date.getTime() < expiredTime) {
                            // 递归删除过期目录（自定义删除逻辑）
                            deleteDirectory(dayDir);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Clean expired logs error: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception outside the per-directory loop is logged and ends this cleanup
                // pass.
                Log.e(TAG, "Clean logs failed", e);
            }
        });
    }
}
