/*
 * Checks that PermissionsUtils passes permission results to its callbacks. answer builds a request
 * for BLUETOOTH_SCAN and fine location, catches the intent the activity starts, feeds back a
 * result with the given codes and records any settings page opened afterwards. The test asks three
 * times: all granted; location denied while a rationale may be shown; and location denied with no
 * rationale, which counts as never asking again.
 */
package com.lorsalin.utils;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsUtilsTest {

    /**
     * Shared by every answer call in the test, so the final string shows the order of all
     * callbacks.
     */
    private final List<String> calls = new ArrayList<>();
    private final String[] asked = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * The extra under which the request intent carries the permission names, also used to hand
     * them back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The platform asks, then hands the answer back to the activity. */
    private void answer(ComponentActivity activity, int... results) {
        PermissionsUtils.with(activity).permission(asked)
                .onGranted(() -> calls.add("granted"))
                .onDenied(never -> calls.add("denied never=" + never))
                .request();
        // The request is started as an activity for result, which the shadow records instead of
        // showing.
        Intent asking = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(asked, asking.getStringArrayExtra(NAMES));
        // The result carries the names and one grant code for each, in the order asked.
        shadowOf(activity).receiveResult(asking, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Drains every activity started after the result, noting only the app details settings
        // screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) calls.add("settings");
        }
    }

    @Test
    public void grantsAndDenialsReachTheCallbacks() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        answer(activity, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // With a rationale allowed, the denial is an ordinary one (never=false); once it is
        // cleared, never=true and the settings page opens.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(activity, PERMISSION_GRANTED, PERMISSION_DENIED);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        answer(activity, PERMISSION_GRANTED, PERMISSION_DENIED);
        // never asked again: the settings page opens
        assertEquals("[granted, denied never=false, denied never=true, settings]", calls.toString());
    }
}
