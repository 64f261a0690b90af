/*
 * Exercises the generic mapper over SQLite, after InitService.main has created the tables under a
 * temporary root. It adds, reads, updates and deletes goods in the download database. It adds and
 * queries carts and cart lines in the upload database. Along the way it captures what
 * GoodsService.main prints and runs UserTest.main, so those entry points run against the same
 * data.
 */
package com.mirolio.android.pos.sdk.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirolio.android.pos.sdk.config.SDKConfig;
import com.mirolio.android.pos.sdk.config.SqliteConnection;
import com.mirolio.android.pos.sdk.demo.UserTest;
import com.mirolio.android.pos.sdk.domain.entity.download.goods.Goods;
import com.mirolio.android.pos.sdk.domain.entity.upload.cart.Cart;
import com.mirolio.android.pos.sdk.domain.entity.upload.cart.CartGoods;
import com.mirolio.android.pos.sdk.service.GoodsService;
import com.mirolio.android.pos.sdk.service.InitService;
import com.mirolio.android.pos.sdk.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseMapperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storesEntitiesAndRunsTheMains() throws Exception {
        SDKConfig.SDK_ROOT_DATA_PAHT = tmp.getRoot().getAbsolutePath();
        InitService.main(new String[0]);
        try (Connection c = SqliteConnection.getConnectionDownload()) {
            GoodsMapper goods = new GoodsMapper(c);
            goods.add(JsonUtil.toObj("{\"id\":\"5\",\"goodsName\":\"Tea\",\"salePrice\":12.5}", Goods.class));
            // compareTo instead of equals, since BigDecimal equals also compares scale, so 12.5
            // and 12.50 would differ.
            assertEquals(0, new BigDecimal("12.5").compareTo(goods.get("5").getSalePrice()));
            // The update JSON has no salePrice, and the price reads back as null: upd writes the
            // absent field as NULL instead of keeping 12.5.
            goods.upd(JsonUtil.toObj("{\"id\":\"5\",\"goodsName\":\"Milk\"}", Goods.class));
            assertNull(goods.get("5").getSalePrice());

            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Output is captured as UTF-8, and the finally block restores System.out even if the
            // main throws.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            try {
                GoodsService.main(new String[0]);
            } finally {
                System.setOut(out);
            }
            // The stored good printed as JSON, with its null fields left out.
            assertEquals("{\"id\":\"5\",\"goodsName\":\"Milk\"}", printed.toString("UTF-8").trim());

            goods.del("5");
            assertNull(goods.get("5"));
        }
        try (Connection c = SqliteConnection.getConnectionUpload()) {
            CartMapper carts = new CartMapper(c);
            for (String json : new String[]{"{\"id\":\"10\",\"status\":\"1\"}", "{\"id\":\"2\",\"status\":\"2\"}",
                    "{\"id\":\"3\"}", "{\"id\":\"1\"}"}) {
                carts.add(JsonUtil.toObj(json, Cart.class));
            }
            // status in ('1', NULL) or (status is NULL and id = '1')
            assertEquals("[10, 1]", carts.queryIn().stream().map(Cart::getId).collect(Collectors.toList()).toString());
            assertTrue(carts.get("1").getStatus() == null);
            // An anonymous subclass keeps CartGoods as a type argument readable at runtime, which
            // a plain generic instance would not.
            BaseMapper<CartGoods> lines = new BaseMapper<CartGoods>(c) {};
            lines.add(JsonUtil.toObj("{\"id\":\"7\"}", CartGoods.class));
            // rowNo is read by reflection, since the test has no other way to reach it.
            Field rowNo = CartGoods.class.getDeclaredField("rowNo");
            rowNo.setAccessible(true);
            assertNull(rowNo.get(lines.get("7"))); // a NULL Integer column, not 0
        }
        UserTest.main(new String[0]);
    }
}
