/*
 * Holds global SDK settings: the root data directory, the Android context and an Android
 * main-thread scheduler. The static block runs only on Android, detected by the Dalvik VM name. It
 * probes for RxAndroid and logback-android by reflection and prints a hint when either is absent.
 * init stores the context and root path, then initialises logging from that path.
 */
package com.mirolio.android.pos.sdk.config;

import io.reactivex.Scheduler;

/**
 * 系统配置
 */
public class SDKConfig {

    /**
     * 本SDK使用slf4j进行日志，在启动SDK时需要对logback进行配置，记录日志文件的根目录，详见：com.mirolio.android.pos.sdk.config.LogConfig
     * 1、因为SDK可能需要运行在Android和PC两种环境中，SDK需要有一个跟目录，所以该参数对于Android手机和PC具有两种含义
     *     （1）对于Android手机：该参数为SDK数据存储的根目录，数据库文件和日志文件存储的根目录，需要有手机存储读写授权
     *     （2）对于Demo演示：该参数为日志在本地存储的根目录
     */
    public static String SDK_ROOT_DATA_PAHT = "D:\\android_pos_db";

    /**
     * android_id
     */
    public static String ADNROID_ID = "android_001_01";

    /**
     * Android应用上下文
     */
    public static Object ANDROID_APPLICATION_CONTEXT;

    /**
     * 检测是否运行在Android上
     */
    public  static final boolean IS_ANDROID_OS = "Dalvik".equals(System.getProperty("java.vm.name"));

    /**
     * Android主线程调度器，通过反射从RxAndroid获取
     */
    public static Scheduler ANDROID_MAIN_THEAD;

    static {
        //只有Android环境, 才检测依赖
        if(IS_ANDROID_OS) {
             /*
              * Android上运行检测
              */
            try {
                // If RxAndroid is missing, the field stays null and only a message is printed.
                ANDROID_MAIN_THEAD =(Scheduler) Class.forName("io.reactivex.android.schedulers.AndroidSchedulers").getMethod("mainThread").invoke(null);
            } catch (Exception e) {
                System.err.println("本SDK使用rxandroid进行线程切换,请在项目中配置，坐标：【implementation 'io.reactivex.rxjava2:rxandroid:2.1.1'】");
            }
            /*
             * Logback检测
             */
            try {
                // Only the class's presence is checked; the loaded class is discarded.
                Class.forName("ch.qos.logback.classic.android.LogcatAppender");
            } catch (Exception e) {
                System.err.println("本SDK使用logback进行日志管理,请在项目中配置，坐标：【implementation 'com.github.tony19:logback-android:3.0.0'】");
            }
        }
    }

    /**
     * 初始化SDK数据库和日志等信息
     * @param androidApplicationContext Android应用上下文
     * @param rootDataPath 数据库跟目录
     */
    public static void init(Object androidApplicationContext, String rootDataPath){
        ANDROID_APPLICATION_CONTEXT = androidApplicationContext;
        // SqliteConnection reads this path on every call, so connections opened before init use
        // the default path.
        SDKConfig.SDK_ROOT_DATA_PAHT = rootDataPath;
        LogConfig.initLog(rootDataPath);
    }
}
