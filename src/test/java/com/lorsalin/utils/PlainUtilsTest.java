/*
 * Exercises three helper classes: BigDecimalUtils rounding, arithmetic and comparison on strings
 * and numbers; OrderNoGenerator's number layout and sequence; and FastjsonUtils' round trip of a
 * Bean with a Chinese name, a scaled BigDecimal and a Date.
 */
package com.lorsalin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// in the sandbox: fastjson2's Android build reads android.os.Build, which breaks outside it
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlainUtilsTest {

    /**
     * One string, one decimal and one date field, so the JSON checks cover each kind of value.
     */
    public static class Bean {
        public String name;
        public BigDecimal price;
        public Date time;
    }

    @Test
    public void bigDecimalRules() {
        assertEquals("1.01", BigDecimalUtils.add("1.005", "0", 2)); // half up
        assertEquals("3", BigDecimalUtils.mul("2.5", "1", -3)); // negative scale counts as 0
        // 1 - 0.445 = 0.555, which half up at 2 places gives 0.56.
        assertEquals("0.56", BigDecimalUtils.sub("1", "0.445", 2));
        assertEquals("0.66", BigDecimalUtils.div("2", "3", 2, false)); // round down
        assertEquals("0.67", BigDecimalUtils.div(2, 3, 2, true));
        // The double 2.675 is just under 2.675, yet the result is 2.68, so round must work from
        // the decimal value and not the binary one.
        assertEquals(2.68, BigDecimalUtils.round(2.675, 2), 0);
        // Half up rounds away from zero, so -2.5 becomes -3.
        assertEquals("-3", BigDecimalUtils.round("-2.5", 0));
        // The remainder keeps the dividend's sign: -7 = -2 × 3 - 1, shown at 1 decimal as -1.0.
        assertEquals("-1.0", BigDecimalUtils.remainder("-7", "3", 1));
        // compare is true when the first is greater; 1.0 and 1.00 are equal in value, so the next
        // line is false despite their different scales.
        assertTrue(BigDecimalUtils.compare("2", "1.99"));
        assertFalse(BigDecimalUtils.compare("1.0", "1.00"));
    }

    @Test
    public void orderNumbersAreTimeSequenceAndRandom() {
        String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String first = OrderNoGenerator.generateOrderNo();
        String second = OrderNoGenerator.generateOrderNo();
        String after = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 22 digits: 14 of yyyyMMddHHmmss time, a 4-digit sequence at positions 14-18, then 4
        // more.
        assertTrue(first.matches("\\d{22}") && second.matches("\\d{22}"));
        // The time part lies between the clock read before and after, since yyyyMMddHHmmss strings
        // sort in time order.
        assertTrue(first.substring(0, 14).compareTo(before) >= 0 && second.substring(0, 14).compareTo(after) <= 0);
        // Consecutive calls step the sequence by one and wrap at 10000, so 9999 is followed by
        // 0000.
        assertEquals((Integer.parseInt(first.substring(14, 18)) + 1) % 10000, Integer.parseInt(second.substring(14, 18)));
        String po = OrderNoGenerator.generateOrderNo("PO");
        assertNotEquals(po, OrderNoGenerator.generateOrderNo("PO")); // same prefix, same second
        assertTrue(po.matches("PO\\d{22}"));
    }

    @Test
    public void jsonRoundTrip() throws Exception {
        Bean bean = new Bean();
        bean.name = "茶";
        bean.price = new BigDecimal("12.50");
        bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09");
        String json = FastjsonUtils.toJsonString(bean);
        Bean back = FastjsonUtils.parseObject(json, Bean.class);
        assertEquals("茶", back.name);
        // Compared with equals, so the scale of 12.50 must survive the round trip.
        assertEquals(bean.price, back.price);
        assertEquals(bean.time, back.time);
        List<Bean> list = FastjsonUtils.parseArray("[" + json + "]", Bean.class);
        assertEquals("茶", list.get(0).name);
        // getItemData returns the field's text as written, including the trailing zero.
        assertEquals("12.50", FastjsonUtils.getItemData(json, "price"));
        assertEquals("茶", FastjsonUtils.parseMap(json).get("name"));
        assertTrue(FastjsonUtils.beanToJsonWithDate(bean).contains("\"2024-05-06 07:08:09\""));
        assertTrue(FastjsonUtils.isValidJson(json));
        assertFalse(FastjsonUtils.isValidJson("{\"name\":"));
    }
}
