/*
 * Checks that InitService.main creates the tables of the upload and download databases under a
 * temporary root. It must also accept those tables when they already exist, and fail once a
 * column's type differs. Table names are read from sqlite_master into a sorted set, so the
 * comparison does not depend on creation order.
 */
package com.mirolio.android.pos.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.android.pos.sdk.config.SqliteConnection;
import com.mirolio.android.pos.sdk.domain.BizException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static Set<String> tables(Connection c) throws Exception {
        Set<String> names = new TreeSet<>();
        try (Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT name FROM sqlite_master WHERE type='table'")) {
            while (rs.next()) names.add(rs.getString(1));
        }
        return names;
    }

    @Test
    public void createsThenChecksTheTablesOfBothPackages() throws Exception {
        SDKConfig.SDK_ROOT_DATA_PAHT = tmp.getRoot().getAbsolutePath();
        InitService.main(new String[0]);
        InitService.main(new String[0]); // existing tables pass the check
        // Both connections close before the next main runs against the same files.
        try (Connection up = SqliteConnection.getConnectionUpload();
             Connection down = SqliteConnection.getConnectionDownload()) {
            assertEquals("[Cart, CartGoods, CartMember, CartPay, CartProm, HolderUpload]", tables(up).toString());
            assertEquals("[Goods, HolderDownload, PayType, PromRule]", tables(down).toString());
            try (Statement s = down.createStatement()) {
                // Goods is rebuilt with the same column names, all typed TEXT, so the next check
                // meets a column of another type.
                s.execute("DROP TABLE Goods");
                s.execute("CREATE TABLE Goods (goodsMater TEXT,goodsCode TEXT,goodsName TEXT,salePrice TEXT,id TEXT)");
            }
        }
        try {
            InitService.main(new String[0]);
            fail("a column of another type must fail the check");
        } catch (BizException e) {
            // The failed check surfaces as a BizException with this fixed message.
            assertEquals("系统初始化失败!", e.getMessage());
        }
    }
}
