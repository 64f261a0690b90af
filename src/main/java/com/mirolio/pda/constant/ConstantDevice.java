package com.mirolio.pda.constant;

import com.lorsalin.utils.DeviceIdUtils;
import com.mirolio.pda.BuildConfig;
import com.mirolio.pda.global.Application;

/**
 * This device's id, sent to the server as terminal and device serial, and the app's version.
 */
public class ConstantDevice {

    public static String getDeviceID() {
        return DeviceIdUtils.getDeviceId(Application.getContext());
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
