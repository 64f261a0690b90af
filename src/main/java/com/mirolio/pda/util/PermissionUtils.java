/*
 * Maps Android media and storage permission strings to Chinese titles and explanations for
 * display. Both methods switch over the same four permissions and fall back to generic text for
 * any other string. A null argument throws NullPointerException from the String switch.
 */
package com.mirolio.pda.util;

import android.Manifest;

public class PermissionUtils {
    /**
     * 获取权限的中文标题
     *
     * @param permission 权限字符串
     * @return 中文标题
     */
    public static String getPermissionName(String permission) {
        // Keep these cases in step with getPermissionMessage so each title has a matching message.
        switch (permission) {
            case Manifest.permission.READ_MEDIA_IMAGES:
                return "照片访问";
            case Manifest.permission.READ_MEDIA_VIDEO:
                return "视频访问";
            case Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
                return "选择的媒体文件访问";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "文件访问";
            default:
                return "存储";
        }
    }

    /**
     * 根据权限获取相应的权限使用说明消息
     *
     * @param permission 权限字符串
     * @return 权限消息
     */
    public static String getPermissionMessage(String permission) {
        // Unlisted permissions get a generic message rather than an error.
        switch (permission) {
            case Manifest.permission.READ_MEDIA_IMAGES:
                return "需要访问您的照片以提供完整功能";
            case Manifest.permission.READ_MEDIA_VIDEO:
                return "需要访问您的视频以提供完整功能";
            case Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
                return "需要访问您选择的媒体文件";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "需要访问您的文件以提供完整功能";
            default:
                return "需要此权限以提供完整功能";
        }
    }
}
