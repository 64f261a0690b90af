/*
 * Checks the crash path from handler to report. After login the app's CrashHandler is the thread
 * default. The test re-inits it with a context that captures the crash screen's intent and stops
 * the handler at that point. It then builds the crash screen from that intent and checks the shown
 * stack trace. Finally it submits the report twice: first to a host where nothing listens, so
 * nothing is stored, then to the test backend, which records one report with the exception name,
 * the full text and the user.
 */
package com.mirolio.pda.activity.crash;

import static com.mirolio.pda.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.global.CrashHandler;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    @Test
    public void uncaughtExceptionOpensTheReportAndSubmitSendsIt() {
        app.login("1001", "1234", 0);
        assertSame(CrashHandler.getCrashHandler(), Thread.getDefaultUncaughtExceptionHandler());
        // The handler ends the process once the crash screen is opened. Here the test keeps the
        // intent built and stops the handler there, so the JVM runs on.
        Intent[] opened = new Intent[1];
        // getApplicationContext returns the wrapper itself, so a handler that asks its context for
        // the application context still reaches the overridden startActivity.
        CrashHandler.getCrashHandler().init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public void startActivity(Intent intent) {
                opened[0] = intent;
                throw new IllegalStateException("kept by the test");
            }
        });
        IllegalArgumentException crash = new IllegalArgumentException("bad count");
        // The IllegalStateException can only come from the overridden startActivity, so catching
        // it shows the handler got as far as opening the crash screen.
        assertThrows(IllegalStateException.class,
                () -> CrashHandler.getCrashHandler().uncaughtException(Thread.currentThread(), crash));
        assertEquals(View.class.getName(), opened[0].getComponent().getClassName());

        // The screen is built from the captured intent, the same one the handler would have
        // started.
        View screen = Robolectric.buildActivity(View.class, opened[0]).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.message)).getText().toString();
        // The text begins with the exception's toString followed by its first stack frame.
        assertTrue(shown, shown.startsWith("java.lang.IllegalArgumentException: bad count\n\tat "));
        Button submit = screen.findViewById(R.id.submit);
        String host = Application.getHost();
        Application.setHost("127.0.0.1:1"); // nothing listens: the report stays to send again
        submit.performClick();
        settle();
        // The real host is restored before the retry, so the second submit reaches the test
        // backend.
        Application.setHost(host);
        assertTrue(app.backend.crashReports().isEmpty());
        submit.performClick();
        settle();
        List<JSONObject> reports = app.backend.crashReports();
        assertEquals(1, reports.size());
        assertEquals("java.lang.IllegalArgumentException", reports.get(0).getString("exname"));
        // exmessage carries the whole shown text, and userid is the user who logged in above.
        assertEquals(shown, reports.get(0).getString("exmessage"));
        assertEquals("1001", reports.get(0).getString("userid"));
        assertEquals("提交成功 退出程序", submit.getText().toString());
        // Once the report is sent, the button's next click closes the screen.
        submit.performClick();
        assertTrue(screen.isFinishing());
    }
}
