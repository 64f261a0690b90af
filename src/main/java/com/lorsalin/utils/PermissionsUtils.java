/*
 * Collects an Activity, a permission list and two listeners through chained setters. request then
 * hands them to XXPermissions and translates its callback into the simpler granted and denied
 * listeners. The fields are only read inside request, so permission and the listeners must be set
 * before it is called. The static helpers pass permission checks, the settings page and the
 * storage-management request straight to the library.
 */
package com.lorsalin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限管理工具类 - 封装Android权限申请流程
 * 功能特性：
 * 1. 链式调用风格
 * 2. 内置6.0以下版本自动授权
 * 3. 权限永久拒绝后引导至设置页
 * 4. 支持特殊权限单独处理
 */
public class PermissionsUtils {

    private Activity mActivity;
    private String[] mPermissions;
    private OnGrantedListener mGrantedListener;
    private OnDeniedListener mDeniedListener;

    // 私有构造方法，通过with()初始化
    private PermissionsUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 创建权限管理工具实例
     * @param activity 上下文Activity
     */
    public static PermissionsUtils with(Activity activity) {
        // Each call makes a fresh instance, so settings from an earlier chain are never reused.
        return new PermissionsUtils(activity);
    }

    /**
     * 设置需要申请的权限
     * @param permissions 权限数组（如Manifest.permission.READ_PHONE_STATE）
     */
    public PermissionsUtils permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    /**
     * 权限授权成功回调
     */
    public PermissionsUtils onGranted(OnGrantedListener listener) {
        this.mGrantedListener = listener;
        return this;
    }

    /**
     * 权限拒绝回调
     */
    public PermissionsUtils onDenied(OnDeniedListener listener) {
        this.mDeniedListener = listener;
        return this;
    }

    // 执行权限申请
    public void request() {
        // 6.0以下版本直接授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there are no runtime permissions, so the granted listener fires at once
            // without asking the library.
            if (mGrantedListener != null) {
                mGrantedListener.onGranted();
            }
            return;
        }

        // 调用第三方库执行申请
        XXPermissions.with(mActivity)
                .permission(mPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant does not reach the granted listener; only the case where
                        // every requested permission was granted does.
                        if (allGranted && mGrantedListener != null) {
                            mGrantedListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean neverAskAgain) {
                        // The settings page opens only when a denied listener is set and the user
                        // chose not to be asked again; with no listener, the denial goes
                        // unhandled.
                        if (mDeniedListener != null) {
                            mDeniedListener.onDenied(neverAskAgain);
                            // 永久拒绝时引导至设置页
                            if (neverAskAgain) {
                                XXPermissions.startPermissionActivity(mActivity, permissions);
                            }
                        }
                    }
                });
    }

    /**
     * 检查权限是否已授权
     * @param context 上下文
     * @param permissions 权限列表
     */
    public static boolean isGranted(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * 手动跳转权限设置页
     */
    public static void startSettings(Context context) {
        XXPermissions.startPermissionActivity(context);
    }

    /**
     * 特殊处理：文件管理权限申请（Android 11+）
     * @param context 上下文
     * @param listener 授权回调
     */
    public static void requestManageExternalStorage(Context context, OnPermissionCallback listener) {
        // The permission is named by a string literal, and the caller's callback receives the
        // library's result unchanged.
        XXPermissions.with(context)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(listener);
    }

    /**
     * Called with no arguments once every requested permission is granted, or at once below API
     * 23.
     */
    public interface OnGrantedListener {
        void onGranted();
    }

    /**
     * Receives whether the denial is permanent, in which case the settings page is opened right
     * after this returns.
     */
    public interface OnDeniedListener {
        void onDenied(boolean never);
    }
}
