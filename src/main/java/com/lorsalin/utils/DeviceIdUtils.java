/*
 * Returns a device identifier by trying a system-supplied ID first and falling back to a random
 * UUID kept in private SharedPreferences, so the fallback stays the same across calls on one
 * install. On API 29 and up the source is ANDROID_ID; below that it is the telephony device ID,
 * which needs phone-state permission. When the chosen source is empty or refused,
 * getPersistentUUID supplies the value.
 */
package com.lorsalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID工具类 - 获取设备唯一标识
 */
public class DeviceIdUtils {
    private static final String UUID_KEY = "device_uuid";

    // 私有构造方法防止实例化
    private DeviceIdUtils() {
        throw new UnsupportedOperationException("工具类不允许实例化");
    }

    /**
     * 获取设备唯一ID
     * @param context 上下文
     * @return 设备唯一ID
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;

        // 1. 尝试获取ANDROID_ID（Android 10+适用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up an empty ANDROID_ID goes straight to the UUID; the telephony path
            // is not tried.
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        } else {
            // 2. 尝试获取IMEI（需要权限）
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        return deviceId;
                    }
                }
            } catch (SecurityException e) {
                // A missing permission is logged, and the method falls through to the stored UUID.
                e.printStackTrace();
            }
        }

        // 3. 生成并保存UUID作为备用方案
        return getPersistentUUID(context);
    }

    /**
     * 生成持久化UUID
     */
    private static String getPersistentUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
        String uuid = prefs.getString(UUID_KEY, null);

        // Only the first call generates a UUID. apply writes it in the background, and later calls
        // read the same value back.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(UUID_KEY, uuid).apply();
        }

        return uuid;
    }
}
