/*
 * Checks app start and the update path. The first test verifies the state the application set up
 * before the test runs. It then launches the login screen and shows that the media permission
 * request comes before the update check, whose prompt appears only once the permissions are
 * answered. The second test confirms the update and checks that the downloaded file matches the
 * backend's apk byte by byte, that the last progress title reads 100%, and that an install intent
 * through the FileProvider follows.
 */
package com.mirolio.pda.activity.login;

import static com.mirolio.pda.AppTestSupport.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.gprinter.sdk.Gprinter;
import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.global.CrashHandler;
import com.orhanobut.logger.Logger;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /**
     * The extra key the platform's permission request intent uses for the requested names.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void startInitialisesThenAsksPermissionsThenChecksForUpdate() {
        // The context, the keyboard default, the crash handler, the SDK data path, the printer
        // object and the logger are all in place before the test body runs.
        android.app.Application context = RuntimeEnvironment.getApplication();
        assertSame(context, Application.getContext());
        assertEquals("1", Application.getPhysicalKeyBoardEable());
        assertSame(CrashHandler.getCrashHandler(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(context.getExternalFilesDir("databases").getAbsolutePath(), SDKConfig.SDK_ROOT_DATA_PAHT);
        assertNotNull(Gprinter.gprinter);
        Logger.i("started");
        assertTrue(ShadowLog.getLogsForTag("com.mirolio.pda").size() > 0);

        // The backend's apk record is given versionCode 32, which the app reports as a new
        // version.
        app.backend.data().getJSONObject("apk").put("versionCode", 32);
        View login = Robolectric.buildActivity(View.class).setup().get();
        // The first activity the login screen starts for a result is the media permission request.
        Intent asking = shadowOf(login).getNextStartedActivityForResult().intent;
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        assertArrayEquals(media, asking.getStringArrayExtra(NAMES));
        AppTestSupport.settle();
        // Before the permissions are answered no dialog is shown, so the update check waits for
        // the permission result.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(login).receiveResult(asking, Activity.RESULT_OK, new Intent().putExtra(NAMES, media)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[3]));
        AppTestSupport.settle();
        assertEquals("检测到新版本，点击确定更新程序", message());
    }

    @Test
    public void updateDownloadsWithProgressAndInstallsThroughTheFileProvider() throws Exception {
        app.backend.data().getJSONObject("apk").put("versionCode", 32);
        View login = app.launch();
        assertEquals("检测到新版本，点击确定更新程序", message());
        // Confirming starts the download; the comparison below runs after it, against the
        // backend's apk file.
        AppTestSupport.confirm();
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/backend/pda.apk")),
                Files.readAllBytes(Paths.get(ConstantDatabase.DOWLOAD_APK_FILE)));
        String progress = null;
        // Keeps the title of the last progress dialog shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE) {
                progress = ((SweetAlertDialog) d).getTitleText();
            }
        }
        assertEquals("正在下载数据：100%", progress);
        Intent install;
        // Skips the activities started earlier until the ACTION_VIEW install intent.
        do {
            install = shadowOf(login).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        // The apk is shared through the app's FileProvider authority with a read grant, so the
        // installer can read it.
        assertEquals("com.mirolio.pda.fileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
