/*
 * Checks the login screen against the test backend. The first test fetches the shop list, picks
 * the second shop, and checks that it is stored and shown. The second test logs in and checks the
 * offline database, the user's depots, barcode lookup and the stored registration code. The third
 * test tries a wrong password, a user without shop rights and an unassigned device, and expects
 * each to be refused with no screen started.
 */
package com.mirolio.pda.activity.login;

import static com.mirolio.pda.AppTestSupport.message;
import static com.mirolio.pda.AppTestSupport.pickShop;
import static com.mirolio.pda.AppTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.service.CommonDwloadDaoService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    @Test
    public void shopListFromTheBackendIsPickedAndStored() {
        View login = app.launch();
        // With no shop chosen, typing credentials only brings the shop prompt.
        typeLogin(login, "1001", "1234");
        assertEquals("请选择登陆门店！", message());
        login.findViewById(R.id.shop).performClick();
        // The shop list comes from the backend, so its request must finish first.
        AppTestSupport.settle();
        ListView list = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(3, list.getCount());
        // Each entry reads "code - name".
        assertEquals("003 - 三号店", list.getItemAtPosition(2));
        // Index 1 is the second entry, shop 002, which is stored and shown in the field.
        AppTestSupport.pick(1);
        assertEquals("002", Application.getShop().getShopcode());
        assertEquals("002 - 二号店", ((TextView) login.findViewById(R.id.shop)).getText().toString());
    }

    @Test
    public void goodLoginOpensTheOfflineDatabaseAndMain() {
        // Shop index 1 leads to 二号店, the same store the first test picks.
        com.mirolio.pda.activity.main.View main = app.login("1001", "1234", 1);
        assertEquals("二号店", ((TextView) main.findViewById(R.id.shop)).getText().toString());
        // A successful login leaves the downloaded offline database file on disk.
        assertTrue(new File(ConstantDatabase.DOWLOAD_DB_FILE).isFile());
        assertEquals(2, CommonDwloadDaoService.userDepots().size());
        // a scanned central extra barcode, with the scanner's trailing newline
        assertEquals("100000002", CommonDwloadDaoService.prepareGoods("6902000000124\n").get(0).getGdsno());
        // A successful login also stores the registration code the backend gave.
        assertEquals("SN0001-7F3A", Application.getRegistcode());
    }

    @Test
    public void refusedLogins() {
        View login = app.launch();
        // A shop is chosen first, so each refusal below comes from the credentials, the user's
        // rights or the device.
        pickShop(login, 1);
        typeLogin(login, "1001", "9999");
        assertEquals("用户名或密码错误", message());
        typeLogin(login, "1002", "5678");
        assertEquals("当前用户无门店数据权限", message());
        // For this device id the backend has no site, so even good credentials are refused.
        AppTestSupport.device("0123456789abcdef");
        typeLogin(login, "1001", "1234");
        assertEquals("PDA站点尚未分配，请联系管理员！", message());
        assertEquals("", Application.getRegistcode());
        // After the last refusal no registration code is stored and no screen has been started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
