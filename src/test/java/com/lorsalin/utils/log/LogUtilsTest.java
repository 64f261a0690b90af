/*
 * Tests LogUtils' file logging. It calls init with level INFO, a 40-byte limit and a last argument
 * of 30, logs at three levels, then checks the day folders, the file split and logcat. drain
 * reaches the private EXECUTOR by reflection and waits for an empty task submitted after the
 * writes, and the checks run after that.
 */
package com.lorsalin.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilsTest {

    private static void drain() throws Exception {
        Field field = LogUtils.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ((ExecutorService) field.get(null)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void logsToLogcatAndRollingDayFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logs = app.getExternalFilesDir("logs");
        // An old day folder, which must be gone after init.
        File old = new File(logs, "2000-01-01");
        assertTrue(old.mkdirs());
        LogUtils.init(app, LogUtils.Level.INFO, 40, 30);
        // Below INFO, so it is written nowhere: the second logcat entry for T is the error
        // message.
        LogUtils.d("T", "dropped below INFO");
        LogUtils.i("T", "first message");
        // Pushes the day's first file past 40 bytes, so this message goes into a second file;
        // sorted by name, log_001_ comes first.
        LogUtils.e("T", "second message over the 40 byte limit");
        drain();
        assertFalse(old.exists());
        File[] files = new File(logs, new SimpleDateFormat("yyyy-MM-dd").format(new Date())).listFiles();
        Arrays.sort(files);
        assertEquals(2, files.length);
        assertTrue(files[0].getName().startsWith("log_001_"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).trim().endsWith(" I/T: first message"));
        assertTrue(new String(Files.readAllBytes(files[1].toPath())).contains(" E/T: second message"));
        // Logcat keeps the full message, while the file check above only looks for its start.
        assertEquals("second message over the 40 byte limit", ShadowLog.getLogsForTag("T").get(1).msg);
    }
}
