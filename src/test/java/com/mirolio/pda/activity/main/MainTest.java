/*
 * Robolectric tests that log in through AppTestSupport and click the main screen's cards, checking
 * each card's outcome: a refusal message, the activity it starts, or the text it shows. The first
 * test checks which cards one user may use; the second switches shops, syncs, then exits. The
 * assertions read state through AppTestSupport's helpers, CommonDwloadDaoService, ConstantSession
 * and Application, so each one depends on the clicks before it.
 */
package com.mirolio.pda.activity.main;

import static com.mirolio.pda.AppTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.service.CommonDwloadDaoService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /**
     * Takes the next activity start the shadow recorded and gives its class name, so each call
     * checks the start from one click; with none recorded, getComponent is called on null and
     * throws.
     */
    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsFollowTheUsersFunctionCodes() {
        View main = app.login("1002", "5678", 0);
        // This user gets a refusal message ("you have no permission to use this function") for the
        // rec card instead of a start, while the three cards below each start their own activity.
        main.findViewById(R.id.rec).performClick();
        assertEquals("你没有权限使用此功能", message());
        main.findViewById(R.id.query).performClick();
        assertEquals(com.mirolio.pda.activity.gds.View.class.getName(), started(main));
        main.findViewById(R.id.cqk).performClick();
        assertEquals(com.mirolio.pda.activity.cqk.View.class.getName(), started(main));
        main.findViewById(R.id.dis).performClick();
        assertEquals(com.mirolio.pda.activity.dis.View.class.getName(), started(main));
        main.findViewById(R.id.user).performClick();
        // The user card's text can be anywhere in the window, so every text under the decor view
        // is gathered and searched.
        assertTrue(AppTestSupport.texts(main.getWindow().getDecorView()).contains("登陆用户：1002 - 李四"));
    }

    @Test
    public void shopSwitchSyncsThatShopAndExitDeletesTheDatabase() {
        com.mirolio.pda.activity.login.View login = app.launch();
        AppTestSupport.pickShop(login, 0);
        AppTestSupport.typeLogin(login, "1001", "1234");
        View main = AppTestSupport.follow(login, View.class);
        // Logged in at the first shop (entry 0), this user has two depots in the downloaded
        // database.
        assertEquals(2, CommonDwloadDaoService.userDepots().size());
        main.findViewById(R.id.shop).performClick();
        // Picks the second entry, shop 002, which must reach the card label, the session and
        // Application alike.
        AppTestSupport.pick(1);
        assertEquals("二号店", ((TextView) main.findViewById(R.id.shop)).getText().toString());
        assertEquals("002", ConstantSession.shop.getShopcode());
        assertEquals("002", Application.getShop().getShopcode());
        // the database still holds shop 001's data until the sync card fetches shop 002's
        assertEquals(0, CommonDwloadDaoService.userDepots().size());
        main.findViewById(R.id.syn).performClick();
        AppTestSupport.settle();
        // After the sync, the toast reads "data sync succeeded" and shop 002's two depots are in
        // the database.
        assertEquals("数据同步成功", AppTestSupport.toast());
        assertEquals(2, CommonDwloadDaoService.userDepots().size());

        main.findViewById(R.id.back).performClick();
        assertEquals("你确定要退出系统吗？", message());
        // Confirming the exit deletes the downloaded database file and leads back to the login
        // screen, whose password field is then empty.
        AppTestSupport.confirm();
        assertFalse(new File(ConstantDatabase.DOWLOAD_DB_FILE).exists());
        AppTestSupport.back(main, login);
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }
}
