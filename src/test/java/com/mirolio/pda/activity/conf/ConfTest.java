/*
 * Checks the settings screen reached from the login screen's setting button, without logging in.
 * The first test covers three things: host validation and storage, the physical keyboard switch,
 * and how the printer labels refresh after the pairing screen returns. The second test runs the
 * registration check twice, once for the default device, which gets a site, and once for another
 * device id, which clears the stored registration code and site number.
 */
package com.mirolio.pda.activity.conf;

import static com.mirolio.pda.AppTestSupport.text;
import static com.mirolio.pda.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /**
     * Launches only the login screen, so the settings are reached before any login.
     */
    private View open() {
        com.mirolio.pda.activity.login.View login = app.launch();
        login.findViewById(R.id.setting).performClick();
        return AppTestSupport.follow(login, View.class);
    }

    @Test
    public void settingsStoreHostKeyboardAndPrinter() {
        View conf = open();
        EditText input = conf.findViewById(R.id.input);
        assertEquals(app.backend.host(), input.getText().toString());
        // An empty host is refused with a toast, and the stored host keeps the backend's value.
        input.setText("");
        conf.findViewById(R.id.ok).performClick();
        assertEquals("请输入正确的主机号", toast());
        assertEquals(app.backend.host(), Application.getHost());
        input.setText("192.168.9.9:8080");
        conf.findViewById(R.id.ok).performClick();
        assertEquals("主机信息保存成功", toast());
        assertEquals("192.168.9.9:8080", Application.getHost());

        SwitchButton keyboard = conf.findViewById(R.id.physicalkeyboard);
        // The switch starts checked, matching the stored default "1" that StartTest asserts; one
        // click stores "0".
        assertTrue(keyboard.isChecked());
        keyboard.performClick();
        assertEquals("0", Application.getPhysicalKeyBoardEable());

        conf.findViewById(R.id.printerMatcher).performClick();
        Intent pairing = shadowOf(conf).getNextStartedActivity();
        assertEquals(com.mirolio.pda.activity.blue.View.class.getName(), pairing.getComponent().getClassName());
        // The name and address are stored before the result is delivered, because on RESULT_OK the
        // screen shows what is stored; the label wraps the name as 标签打印机(name).
        Application.setMacName("Label-01");
        Application.setMacAddress("00:11:22:33:44:55");
        shadowOf(conf).receiveResult(pairing, Activity.RESULT_OK, null);
        assertEquals("标签打印机(Label-01)", text(conf, R.id.printerLabel));
        assertEquals("00:11:22:33:44:55", text(conf, R.id.printerAddress));
    }

    @Test
    public void registrationCheckShowsOrClearsTheSite() {
        View conf = open();
        conf.findViewById(R.id.registCodeButton).performClick();
        // Lets the backend round trip finish before the labels are read.
        AppTestSupport.settle();
        assertEquals("站点编号:0101", text(conf, R.id.registCodeLabel));
        assertEquals("SN0001-7F3A", text(conf, R.id.registCode));
        assertEquals("0101", Application.getCposno());

        // With this device id the check finds no site, so the code, the site number and the label
        // suffix are all cleared; LoginTest refuses login for the same id.
        AppTestSupport.device("0123456789abcdef");
        conf.findViewById(R.id.registCodeButton).performClick();
        AppTestSupport.settle();
        assertEquals("站点编号:", text(conf, R.id.registCodeLabel));
        assertEquals("", text(conf, R.id.registCode));
        assertEquals("", Application.getRegistcode());
        assertEquals("", Application.getCposno());
    }
}
