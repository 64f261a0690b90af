/*
 * Reads the app's own package metadata (version, label, signing certificate and its MD5), heap and
 * device memory in megabytes, an API-level hint text and a storage directory, all through one
 * application Context held in a static field. init must run before any method that touches that
 * context. Otherwise the call reaches a null field and throws NullPointerException, except in
 * getAppSignature and getSignature32MD5, whose catch-all turns that into an empty string.
 * getSignature32MD5 builds on getAppSignature by hashing its text.
 */
package com.lorsalin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;

/**
 * App工具类 - 获取应用信息、内存信息、版本信息、签名验证等
 * 功能：版本管理、签名校验、设备监控、SDK适配提示
 */
public class AppUtils {
    private static Context appContext;

    // 初始化工具类（在Application中调用）
    public static void init(Context context) {
        // Keeping the application context means the static reference does not hold on to an
        // Activity passed in by the caller.
        appContext = context.getApplicationContext();
    }

    /* 版本信息获取 */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager cannot find this package by name, so callers
            // cannot tell it apart from a real version code of 0.
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            return appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /* 应用信息获取 */
    public static String getAppName() {
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /* 系统参数 */
    /**
     * 获取应用分配的最大可用内存（MB）
     * 注意：实际可用内存可能远小于此值，需结合availableMemory方法使用
     */
    public static long getMaxMemory() {
        // Bytes are divided twice by 1024 with integer truncation, so 268435456 bytes gives 256
        // and anything under 1 MB gives 0.
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    /**
     * 获取应用签名（十六进制字符串格式）
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignature() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 
                            PackageManager.GET_SIGNATURES);
            // Only the first signer in the array is used; a missing or empty array throws inside
            // the try and yields an empty string like any other failure.
            Signature signature = packageInfo.signatures[0];
            return signature.toCharsString(); // 返回完整签名
        } catch (Exception e) {
            return "";
        }
    }

    // 简化的签名校验（MD5格式，32位）
    public static String getSignature32MD5() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(getAppSignature().getBytes());
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff". Sixteen digest bytes give 32 hex characters, which are upper-cased on
                // return.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /* 设备监控 */
    // 获取当前可用内存（MB）
    public static long getAvailableMemory() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is reported in bytes and truncated to whole megabytes the same way as
        // getMaxMemory.
        return memoryInfo.availMem / 1024 / 1024;
    }

    // SDK 适配信息提示
    public static String getSDKVersionInfo() {
        StringBuilder sb = new StringBuilder();
        int sdkInt = Build.VERSION.SDK_INT;
        String sdkName = Build.VERSION.RELEASE;
        sb.append("Android ").append(sdkName).append(" (API ").append(sdkInt).append(")");
        // 适配提示
        if (sdkInt >= Build.VERSION_CODES.S) { // Android 12+
            // Checks run from the highest level down, so only one hint is appended: API 31 and
            // above get the first, 30 the second, 28 and 29 the third, and anything below 28 gets
            // no hint line.
            sb.append("\n建议：适配Android 12+的权限变更");
        } else if (sdkInt >= Build.VERSION_CODES.R) { // Android 11+
            sb.append("\n建议：注意存储权限限制");
        } else if (sdkInt >= Build.VERSION_CODES.P) { // Android 9-10
            sb.append("\n建议：适配非SDK接口限制");
        }
        return sb.toString();
    }

    /**
     * 根据SDK版本选择存储路径（适配Android Q+的分区存储）
     */
    public static File getAppCacheDir() {
        // From API 29 the app-specific external directory is returned; on older releases the
        // shared external storage root is returned instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用外部分区存储（无需动态权限）
            return appContext.getExternalFilesDir(null);
        } else {
            // 旧版本使用传统外部存储（需动态权限）
            return Environment.getExternalStorageDirectory();
        }
    }

    // 私有构造方法防止实例化
    private AppUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }
}
