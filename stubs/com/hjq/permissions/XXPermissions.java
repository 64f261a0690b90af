// Stand-in for the runtime-permission library (served by no registry here), with the members
// com.lorsalin.utils.PermissionsUtils uses. It checks with checkSelfPermission, asks the platform
// through the activity's requestPermissions (via its activity result registry) and calls back with
// the granted and denied lists. A context that is no ComponentActivity can't be asked: it gets the
// current state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context mContext;

    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            mPermissions.addAll(Arrays.asList(permissions));
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] asked = mPermissions.toArray(new String[0]);
        if (isGranted(mContext, asked) || !(mContext instanceof ComponentActivity)) {
            report(callback, Collections.emptyMap());
            return;
        }
        ComponentActivity activity = (ComponentActivity) mContext;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), answers -> {
                    launcher[0].unregister();
                    report(callback, answers);
                });
        launcher[0].launch(asked);
    }

    /**
     * A permission the platform answered takes that answer, any other its current state.
     */
    private void report(OnPermissionCallback callback, Map<String, Boolean> answers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean neverAskAgain = false;
        for (String permission : mPermissions) {
            Boolean answer = answers.get(permission);
            if (answer != null ? answer : isGranted(mContext, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // after a denial the platform shows a rationale unless it won't ask again
                neverAskAgain |= answer != null
                        && !((Activity) mContext).shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, neverAskAgain);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The platform has no page for single permissions: this opens the app's settings page.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        startPermissionActivity(context);
    }

    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
