package com.mirolio.pda.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.service.CommonDwloadDaoService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    @Test
    public void goodLoginOpensTheOfflineDatabaseAndMain() {
        com.mirolio.pda.activity.main.View main = app.login("1001", "1234", 1);
        assertEquals("二号店", ((TextView) main.findViewById(R.id.shop)).getText().toString());
        assertTrue(new File(ConstantDatabase.DOWLOAD_DB_FILE).isFile());
        assertEquals(2, CommonDwloadDaoService.userDepots().size());
    }
}
