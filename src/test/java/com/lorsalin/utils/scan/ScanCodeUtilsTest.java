/*
 * Checks that ScanCodeUtils turns keyboard broadcasts into whole codes. The test sends key events
 * as the intents a scanner would broadcast and collects what the registered listener receives. It
 * then removes the listener, sends one more code, and compares the list. Robolectric delivers
 * broadcasts on the main looper, so that looper must be idled before anything arrives.
 */
package com.lorsalin.utils.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanCodeUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void keys(int action, int... codes) {
        for (int code : codes) {
            app.sendBroadcast(new Intent("android.intent.action.KEYBOARD_EVENT")
                    .putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(action, code)));
        }
        // Without idling the main looper here, the broadcasts just sent would stay queued and the
        // listener would see nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keysBecomeOneCode() throws Exception {
        List<String> codes = new ArrayList<>();
        ScanCodeUtils scanner = new ScanCodeUtils(app);
        scanner.registerScanListener(codes::add);
        // A key-down only: the expected list has no x, so only key-up events count toward a code.
        keys(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X);
        // Expected as a12: the minus key adds no character and Enter ends the code.
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_ENTER);
        // without Enter the code is sent 50 ms after the last key
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_7);
        // Polls for up to 10 s of real time, idling every 10 ms, until the second code (b7, which
        // has no Enter) arrives.
        for (long end = System.currentTimeMillis() + 10_000; codes.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        scanner.unregisterScanListener();
        // Sent after unregistering, so c must not reach the list.
        keys(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_ENTER);
        assertEquals("[a12, b7]", codes.toString());
    }
}
