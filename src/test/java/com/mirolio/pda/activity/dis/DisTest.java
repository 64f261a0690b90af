/*
 * Checks the discount label screen, which prints through a printer stream that AppTestSupport
 * records. The print() helper sets the discount and count, presses print, waits until the barcode
 * field clears, and decodes what the printer received. The first test covers the fixed rate
 * buttons, refusal of a rate outside the user's list, and a scale code's label. The second test
 * covers the warning for a missing scale prefix parameter, fixed price mode, and the floor price
 * check.
 */
package com.mirolio.pda.activity.dis;

import static com.mirolio.pda.AppTestSupport.follow;
import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /** Sets discount and count, prints, and returns what reached the printer. */
    private static String print(View dis, String discount, String count) throws Exception {
        // Stores a printer at this address and returns a stream holding the bytes sent to it.
        ByteArrayOutputStream printer = AppTestSupport.printer("00:11:22:33:44:55");
        EditText barcode = dis.findViewById(R.id.barcode);
        // A null discount leaves the field as it already is, for example as set by a rate button.
        if (discount != null) ((EditText) dis.findViewById(R.id.discount)).setText(discount);
        ((EditText) dis.findViewById(R.id.printCount)).setText(count);
        dis.findViewById(R.id.print).performClick();
        // The screen clears the barcode field after printing, so the test waits for that before
        // reading the stream.
        waitFor(() -> barcode.getText().length() == 0);
        // The label holds Chinese text, so the bytes are decoded as GBK.
        return printer.toString("GBK");
    }

    private View open() {
        com.mirolio.pda.activity.main.View main = app.login("1001", "1234", 0);
        main.findViewById(R.id.dis).performClick();
        return follow(main, View.class);
    }

    /**
     * These toasts carry a TextView as their own view, so their text is read from that view.
     */
    private static String xtoast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void fixedRatesPrintCodedLabelsOncePerCount() throws Exception {
        View dis = open();
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) dis.findViewById(R.id.discount)).getInputType());
        FlexboxLayout rates = dis.findViewById(R.id.flexboxLayout);
        assertEquals(3, rates.getChildCount()); // 9;8.5;8
        assertEquals("8.5折", ((TextView) rates.getChildAt(1)).getText().toString());

        ((EditText) dis.findViewById(R.id.barcode)).setText("6901000000011");
        rates.getChildAt(1).performClick();
        // Tapping the "8.5折" button writes the rate times ten, "85", into the discount field.
        assertEquals("85", ((EditText) dis.findViewById(R.id.discount)).getText().toString());
        String label = print(dis, null, "2");
        // The label is a command stream, checked by its header line, the rate line and the code
        // line.
        assertTrue(label, label.startsWith("! 0 200 200 180 2\n"));
        assertTrue(label, label.contains(" 8.5\n"));
        assertTrue(label, label.contains(" 69010000000111000151\n"));

        // a rate not in the user's list, without ZAR, is refused
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "2212345012342"));
        // Lets the scan broadcast fill the barcode field.
        AppTestSupport.settle();
        ((EditText) dis.findViewById(R.id.discount)).setText("75");
        // 75 is not one of the listed rates 90, 85 and 80, and this user lacks price change
        // permission, so printing is refused with a toast.
        dis.findViewById(R.id.print).performClick();
        assertEquals("当前用户无【折扣机调价权限】只能输入列表中固定折扣", xtoast());

        // a scale code (prefix 22, system parameter 303) prints its discounted price
        label = print(dis, "90", "1");
        assertTrue(label, label.contains(" 9.0\n") && label.contains(" 11.11\n"));
        assertTrue(label, label.contains(" 22123450123421000103\n"));
    }

    @Test
    public void fixedPriceWithoutZarKeepsItsFloorAndAMissingScalePrefixIsTold() throws Exception {
        // Removes system parameter 303 from the backend data before the screen opens, so opening
        // it warns.
        app.backend.data().getJSONArray("SystemPara").removeIf(p -> "303".equals(((JSONObject) p).getString("paracode")));
        View dis = open();
        assertEquals("电子称商品编码前缀(系统参数303)没有设置", AppTestSupport.toast());
        dis.findViewById(R.id.menuIcon).performClick();
        // Opens the menu's popup list and taps its first item, which offers the mode choice.
        AppTestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class)
                .performItemClick(null, 0, 0);
        AppTestSupport.pick(1); // 一口价
        EditText price = dis.findViewById(R.id.discount);
        // In fixed price mode the field also accepts decimals.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, price.getInputType());
        ((EditText) dis.findViewById(R.id.barcode)).setText("2212345012342");
        price.setText("7.40");
        dis.findViewById(R.id.print).performClick();
        // 7.40 is below this goods' floor of 7.404, so it is refused; the next print uses 8, which
        // clears the floor.
        assertEquals("当前用户无【折扣机调价权限】,当前商品最低一口价不能小于:7.404", xtoast());
        String label = print(dis, "8", "1");
        // The label names the mode and shows the price with two decimals, 8 printed as 8.00.
        assertTrue(label, label.contains(" 一口价\n") && label.contains(" 8.00\n"));
        assertTrue(label, label.contains(" 22123450123423008008\n"));
    }
}
