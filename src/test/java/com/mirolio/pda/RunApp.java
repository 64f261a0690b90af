/*
 * Starts the backend, points Application's host at it, grants three media-read permissions and
 * brings the login activity through its whole setup() lifecycle. It then prints the login screen's
 * texts and any SweetAlert dialog still showing. The backend is stopped in finally, whatever the
 * launch does.
 */
package com.mirolio.pda;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.mirolio.pda.global.Application;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/**
 * Runs the app (not a test): the manifest's Application and launcher under Robolectric, the host
 * setting on the backend stand-in it starts; prints what the first screen shows.
 * mvn -B -o test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(0);
        try {
            // Set before the activity is built, so the login screen and the host printed below
            // both see this backend's address.
            Application.setHost(backend.host());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            com.mirolio.pda.activity.login.View login =
                    Robolectric.buildActivity(com.mirolio.pda.activity.login.View.class).setup().get();
            AppTestSupport.settle();
            System.out.println("== " + login.getClass().getName() + " (host " + Application.getHost() + ")");
            System.out.print(AppTestSupport.texts(login.getWindow().getDecorView()));
            // getShownDialogs also lists dialogs shown earlier, so each one is checked for
            // isShowing; only SweetAlertDialogs are printed, as title then content.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof SweetAlertDialog) {
                    System.out.println("[dialog] " + ((SweetAlertDialog) d).getTitleText() + ": "
                            + ((SweetAlertDialog) d).getContentText());
                }
            }
        } finally {
            // Stopped in finally so that a failing launch still stops the backend.
            backend.stop();
        }
    }
}
