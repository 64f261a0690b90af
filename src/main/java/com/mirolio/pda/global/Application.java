/*
 * Android application entry point. On start it saves itself as a static context, then sets up
 * logging, the UI library, a crash handler, the POS SDK and the printer SDK, and seeds a default
 * keyboard setting. Its static getters and setters keep device settings as strings in one private
 * SharedPreferences file: shop, host, register code, POS number, printer name and address, and the
 * keyboard flag. The shop is stored as JSON. Every accessor goes through the static context, so
 * none of them works before onCreate has assigned it.
 */
package com.mirolio.pda.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.gprinter.sdk.Gprinter;
import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.util.JsonUtils;
import com.mirolio.pda.util.ToastUtils;
import com.xuexiang.xui.XUI;

public class Application extends android.app.Application {

    /**
     * Assigned in onCreate and null until then, so any preference accessor called earlier throws a
     * NullPointerException.
     */
    private static Application context;
    // preference
    private static final String SYSTEM_CONFIG = "system_config";
    // current shop, stored as JSON
    private static final String SYSTEM_CONFIG_SHOPCODE = "system_config_shopcode";
    // server host
    private static final String SYSTEM_CONFIG_HOST = "host";
    // 注册码
    private static final String SYSTEM_CONFIG_REGISTCODE = "system_config_registcode";

    // pos机标识
    private static final String SYSTEM_CONFIG_CPOSNO = "system_config_cposno";

    private static final String SYSTEM_PRINTER_MAC_NAME = "system_printer_mac_name";

    private static final String SYSTEM_MAC_ADDRESS = "system_mac_address";
    // 下传DB版本
    private static final String SYSTEM_CONFIG_DOWNLOAD_DB_VRESION = "system_config_download_db_vresion";

    private static final String SYSTEM_CONFIG_PHYSICAL_KEYBOARD_ENABLE = "system_config_physical_keyboard_enable";


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initKeyboard, which reads and writes preferences through this static
        // field.
        context = this;

        //初始化Log
        initLog();
        XUI.init(this);
        XUI.debug(true);  // 开启UI框架调试日志
        initKeyboard();

        CrashHandler.getCrashHandler().init(this);
        // A failure here is caught and shown as a short toast, including a failure while building
        // the external databases path. Startup still goes on to Gprinter.init.
        try {
            SDKConfig.init(this, getContext().getExternalFilesDir("databases").getAbsolutePath());
        } catch (Exception e) {
            ToastUtils.showToaset(e.getMessage(), Toast.LENGTH_SHORT);
        }

        Gprinter.init(this);
    }

    //開啓分包
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so secondary dex files are loaded before any
        // class in them is needed.
        MultiDex.install(this);
    }

    private void initLog() {
        // Sends logs to logcat under one global tag, with thread info and two stack frames shown
        // after skipping five.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)    // 是否显示Thread信息
                .methodCount(2)          // method的深度支持
                .methodOffset(5)         // method的调用偏移量
                .logStrategy(new LogcatLogStrategy())  // log保存地方
                .tag("com.mirolio.pda")    // 全局tag标识
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 初始化 键盘
     */
    public void initKeyboard() {
        // The default "1" is written only when the key has never been stored (null). Any stored
        // value, even an empty one, is kept, so the setting survives restarts.
        String keyboardEable = Application.getPhysicalKeyBoardEable();
        if (keyboardEable == null) {
            Application.setPhysicalKeyBoardEable("1");
        }
    }

    public static Application getContext() {
        return context;
    }

    public static Shop getShop() {
        // Returns null when nothing is stored, when the stored text is empty, or when JSON parsing
        // throws, so callers must check for null.
        String prefShop = getPreference(SYSTEM_CONFIG_SHOPCODE);

        if (null == prefShop || "".equals(prefShop)) {
            return null;
        }
        try {
            return JsonUtils.toSimpleObj(prefShop, Shop.class);
        } catch (Exception e) {
            return null;
        }
    }


    public static void setShop(Shop shop) {
        // Serialises the whole Shop to JSON, which getShop parses back.
        setPreference(SYSTEM_CONFIG_SHOPCODE, JsonUtils.toJson(shop));
    }

    public static String getHost() {
        return getPreference(SYSTEM_CONFIG_HOST);
    }

    public static void setHost(String host) {
        setPreference(SYSTEM_CONFIG_HOST, host);
    }

    public static String getRegistcode() {
        return getPreference(SYSTEM_CONFIG_REGISTCODE);
    }

    public static void setRegistcode(String registcode) {
        setPreference(SYSTEM_CONFIG_REGISTCODE, registcode);
    }

    public static String getCposno() {
        return getPreference(SYSTEM_CONFIG_CPOSNO);
    }

    public static void setCposno(String cposno) {
        setPreference(SYSTEM_CONFIG_CPOSNO, cposno);
    }

    public static String getMacAddress() {
        return getPreference(SYSTEM_MAC_ADDRESS);
    }

    public static void setMacAddress(String macAddress) {
        setPreference(SYSTEM_MAC_ADDRESS, macAddress);
    }

    public static String getMacName() {
        return getPreference(SYSTEM_PRINTER_MAC_NAME);
    }

    public static void setMacName(String macName) {
        setPreference(SYSTEM_PRINTER_MAC_NAME, macName);
    }

    public static void setDownLoadDbVersion(String version) {
        setPreference(SYSTEM_CONFIG_DOWNLOAD_DB_VRESION, version);
    }

    public static String getDownLoadDbVersion() {
        return "";
    }

    public static String getPhysicalKeyBoardEable() {
        return getPreference(SYSTEM_CONFIG_PHYSICAL_KEYBOARD_ENABLE);
    }

    public static void setPhysicalKeyBoardEable(String physicalKeyBoardEable) {
        setPreference(SYSTEM_CONFIG_PHYSICAL_KEYBOARD_ENABLE, physicalKeyBoardEable);
    }

    private static void setPreference(String key, String value) {
        // All keys share the one private file named by SYSTEM_CONFIG. apply updates memory at once
        // and writes to disk in the background, so a following getPreference already sees the new
        // value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SYSTEM_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static String getPreference(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SYSTEM_CONFIG, Context.MODE_PRIVATE);
        // A key that was never written yields null, which initKeyboard and getShop test for.
        return sharedPreferences.getString(key, null);
    }


}
