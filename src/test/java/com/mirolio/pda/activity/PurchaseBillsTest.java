/*
 * Drives the purchase modules through their real screens under Robolectric. Each test logs in
 * through the AppTestSupport rule, opens a module card and its head, fills the head, and scans
 * goods into the body. Refusals are checked as messages or toasts. The bill the backend received
 * is checked through app.upload or app.backend.bills. The helpers at the bottom chain open, pick,
 * popup and type so that each step hands back the next Activity. Some tests edit the rule's
 * backend data (DEPOT, OgdH) before the screen that reads it opens.
 */
package com.mirolio.pda.activity;

import static com.mirolio.pda.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.module.entity.RetH;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Receipts, returns, orders and requisitions (rec, ret, ogd, dns) from the main menu to the upload, and the paged pickers they use. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseBillsTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /** A receipt against order OG25060001 (two lines, production date from the calendar), then one from supplier V001. */
    @Test
    public void recReceivesAgainstAnOrderAndFromASupplier() {
        // Next with no order chosen is refused with a message, and confirm() dismisses it before
        // the order is picked.
        Activity head = head(R.id.rec, "rec");
        click(head.findViewById(R.id.next));
        assertEquals("请选择订货单号", message());
        confirm();
        // After the order is picked the head fetches its depot, so the test waits for the depot
        // text to start with 0011 before going on.
        pick(head, R.id.ogd, "rec.ogd", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        Activity body = open(head, R.id.next, "rec.body");
        // The barcode 6901000000011 and the code 100000001 name the same goods, as the uploaded
        // line shows; the order line offers 48 at 1.7.
        scan(body, "6901000000011");
        assertEquals("48", text(body, R.id.qty));
        assertEquals("1.7", text(body, R.id.pri));
        // 50 is over the ordered 48, so the save is refused with a toast and nothing is stored; 40
        // then passes.
        type(body, R.id.qty, "50");
        click(body.findViewById(R.id.save));
        assertEquals("数量输入错误：入库数量不能大于采购数量", toast());
        type(body, R.id.qty, "40");
        // The production-date icon opens the calendar screen. OK with no day changed hands back
        // today, formatted yyyyMMdd in the default locale, and that value must match both the
        // field and the first uploaded line's procdate.
        tapIcon(body, R.id.procdate);
        Activity calendar = follow(body, "calendar");
        click(calendar.findViewById(R.id.ok));
        back(calendar, body);
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new java.util.Date());
        assertEquals(date, text(body, R.id.procdate));
        click(body.findViewById(R.id.save));
        // The second goods is saved with what the order offers, untouched: 24 at 0.92, the second
        // line asserted below.
        scan(body, "100000002");
        click(body.findViewById(R.id.save));
        JSONObject bill = app.upload(body, "rec", RecH.class);
        assertEquals("OG25060001", bill.getString("ogdbillno"));
        assertEquals("0011", bill.getString("depotcode"));
        assertLines(bill, "100000001 40 1.7", "100000002 24 0.92");
        assertEquals(date, bill.getJSONArray("items").getJSONObject(0).getString("procdate"));
        back(body, head);

        // Row 1 of the type drop-down turns the head from receiving against an order to receiving
        // from a supplier, so a supplier is picked instead.
        click(head.findViewById(R.id.type));
        popup(1);
        pick(head, R.id.ven, "rec.ven", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        body = open(head, R.id.next, "rec.body");
        scan(body, "6901000000011");
        // 1.8 is over the supplier's purchase or promotion price and is refused; 3 at 1.6 then
        // passes.
        type(body, R.id.pri, "1.8");
        click(body.findViewById(R.id.save));
        assertEquals("价格输入错误：入库价格不能大于供应商采购或采购促销价格", toast());
        type(body, R.id.qty, "3");
        type(body, R.id.pri, "1.6");
        click(body.findViewById(R.id.save));
        bill = app.upload(body, "rec", RecH.class);
        // With no order behind it the bill carries no ogdbillno, only the supplier code.
        assertNull(bill.getString("ogdbillno"));
        assertEquals("V001", bill.getString("vencode"));
        assertLines(bill, "100000001 3 1.6");
    }

    /** rec against an order: a second scan offers what is left and adds up to the order's quantity; mode on replaces. */
    @Test
    public void recAddsToALineUpToTheOrderAndReplacesInMode() {
        Activity body = recBodyOnOrder();
        // This order line is for 24. After 20 is saved, a second scan offers the 4 left; 5 would
        // make 25 and is refused.
        scan(body, "100000002");
        type(body, R.id.qty, "20");
        click(body.findViewById(R.id.save));
        scan(body, "100000002");
        assertEquals("4", text(body, R.id.qty));
        type(body, R.id.qty, "5");
        click(body.findViewById(R.id.save));
        assertEquals("数量输入错误：入库数量不能大于采购数量", toast());
        // With mode on, the field shows the saved 20 to be replaced. Saving 24 replaces it rather
        // than adding, so qtied is 24 and there is still one line.
        body.findViewById(R.id.mode).performClick();
        assertEquals("20", text(body, R.id.qty));
        type(body, R.id.qty, "24");
        click(body.findViewById(R.id.save));
        assertEquals("24", text(body, R.id.qtied));
        assertEquals("1", text(body, R.id.menuText));
        // A scan of goods that already has a line shows its earlier package count.
        scan(body, "100000002");
        assertEquals("1", text(body, R.id.pkgqtied));
        scan(body, "6901000000011"); // no line yet: no earlier package count
        assertEquals("", text(body, R.id.pkgqtied));
    }

    /** A hardware Enter (key down and up) runs the save once: one refusal for rec's production date, one for ret's price. */
    @Test
    public void hardwareEnterSavesOnce() {
        Activity body = recBodyOnOrder();
        scan(body, "6901000000011");
        // 2025 is not a full yyyyMMdd date, so the save that Enter runs is refused. A count of
        // exactly 1 shows that key down and key up together saved once.
        type(body, R.id.procdate, "2025");
        assertEquals(1, enter(body, R.id.procdate));
        assertEquals("请输入生产日期如:20220506", toast());

        // A fresh login within the same test, this time into returns.
        Activity ret = head(R.id.ret, "ret");
        pick(ret, R.id.ven, "ret.ven", 0);
        waitFor(() -> text(ret, R.id.depot).startsWith("0011"));
        body = open(ret, R.id.next, "ret.body");
        scan(body, "6901000000011");
        // 1.5 is under the stock cost price, the return's default price type, so the single save
        // refuses it.
        type(body, R.id.pri, "1.5");
        assertEquals(1, enter(body, R.id.pri));
        assertEquals("价格输入错误：退货价格不能低于库存成本价", toast());
    }

    /** A second supplier whose depot lookup comes back empty leaves no depot of the first (rec, ret, ogd). */
    @Test
    public void anotherSupplierWithoutDepotsLeavesNoDepot() {
        // all keeps a copy of the DEPOT rows. Each pass restores them so that the first supplier
        // finds its depot, then clears them so that the second supplier's lookup comes back empty.
        JSONArray depots = app.backend.data().getJSONArray("DEPOT");
        JSONArray all = new JSONArray(depots);
        for (String module : new String[]{"rec", "ret", "ogd"}) {
            depots.clear();
            depots.addAll(all);
            // Maps each module name to its main-menu card id.
            Activity head = head(module.equals("rec") ? R.id.rec : module.equals("ret") ? R.id.ret : R.id.ogd, module);
            // Receipts show the supplier picker only after type row 1, so rec switches first.
            if (module.equals("rec")) {
                click(head.findViewById(R.id.type));
                popup(1);
            }
            pick(head, R.id.ven, module + ".ven", 0);
            waitFor(() -> text(head, R.id.depot).startsWith("0011"));
            depots.clear();
            pick(head, R.id.ven, module + ".ven", 1);
            // After the refusal the first supplier's depot must be gone, and next must start no
            // screen.
            assertEquals("无法获取到当前门店+供应商的库区信息", message());
            confirm();
            assertEquals("", text(head, R.id.depot));
            click(head.findViewById(R.id.next));
            assertNull(shadowOf(head).getNextStartedActivity());
        }
    }

    /** An order page that answers after its picker has gone is dropped. */
    @Test
    public void orderPageAfterItsPickerHasGoneIsDropped() {
        app.login("1001", "1234", 0);
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot hand to a subscriber go to this global handler; collecting them
        // lets the test require that none arrived.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            new com.mirolio.pda.activity.rec.ogd.Presenter().page("", 10, 1); // attached to no picker
            // The waitFor on the clock gives the reply 2 seconds to arrive and fail before errors
            // is read.
            long until = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > until);
            assertEquals("[]", errors.toString());
        } finally {
            // Restores RxJava's default error handling so later tests are not affected.
            RxJavaPlugins.reset();
        }
    }

    /** The paged pickers: no rows and no pick when nothing matches, load-more to the short last page, a search. */
    @Test
    public void pickersPageSearchAndPickNothingFromNoRows() {
        // With the order table emptied, the order picker has no rows.
        app.backend.data().getJSONArray("OgdH").clear();
        Activity head = head(R.id.rec, "rec");
        Activity orders = open(head, R.id.ogd, "rec.ogd");
        // Rows are counted only once the search input is enabled.
        waitFor(() -> orders.findViewById(R.id.input).isEnabled());
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // OK with no row picked must not close the picker; the back icon leaves it, and the head's
        // order stays empty.
        click(orders.findViewById(R.id.ok));
        assertFalse(orders.isFinishing());
        click(orders.findViewById(R.id.backIcon));
        back(orders, head);
        assertEquals("", text(head, R.id.ogd));

        click(head.findViewById(R.id.type));
        popup(1);
        Activity vens = open(head, R.id.ven, "rec.ven");
        RecyclerView rows = vens.findViewById(R.id.recyclerView);
        // The first page holds 5 suppliers. autoLoadMore fetches the next page, which holds only 1
        // more, so the list ends at 6. The idleFor calls let the refresh layout's timed work run
        // on either side.
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SmartRefreshLayout) vens.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // No loading dialog may stay up after the pages have come.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        laidOut(rows).getChildAt(0).performClick(); // a pick that the search below clears
        // the hardware scanner's broadcast into the picker
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "康师傅"));
        // The scanner text is taken as a search; it narrows the list to the one match and drops
        // the earlier pick, so OK is refused until a row is tapped again.
        settle();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        click(vens.findViewById(R.id.ok));
        assertFalse(vens.isFinishing());
        laidOut(rows).getChildAt(0).performClick();
        click(vens.findViewById(R.id.ok));
        back(vens, head);
        // The head shows the pick as code - name.
        assertEquals("V003 - 康师傅控股有限公司", text(head, R.id.ven));
    }

    /** A return to V001 at the latest purchase price; a price under it is refused. */
    @Test
    public void retReturnsAtAPriceType() {
        Activity head = head(R.id.ret, "ret");
        click(head.findViewById(R.id.next));
        // Next before a supplier is chosen is refused with a message.
        assertEquals("请输入供应商编码", message());
        confirm();
        // Price-type row 1 is the latest purchase price (1.8 for this goods) and is uploaded as
        // pricetype 2.
        click(head.findViewById(R.id.pty));
        popup(1);
        pick(head, R.id.ven, "ret.ven", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        type(head, R.id.remark, "破损退货");
        Activity body = open(head, R.id.next, "ret.body");
        scan(body, "6901000000011");
        assertEquals("1.8", text(body, R.id.pri));
        // 1.5 is under the latest purchase price of 1.8 and is refused; 2 at 1.9 passes.
        type(body, R.id.pri, "1.5");
        click(body.findViewById(R.id.save));
        assertEquals("价格输入错误：退货价格不能低于最新进价", toast());
        type(body, R.id.qty, "2");
        type(body, R.id.pri, "1.9");
        click(body.findViewById(R.id.save));
        scan(body, "100000002");
        click(body.findViewById(R.id.save));
        JSONObject bill = app.upload(body, "ret", RetH.class);
        assertEquals("2", bill.getString("pricetype"));
        assertEquals("破损退货", bill.getString("remark"));
        // The second line keeps what was offered, 1 at 0.9.
        assertLines(bill, "100000001 2 1.9", "100000002 1 0.9");
    }

    /** After a bill the head shows the first price type again, and the next bill takes that one. */
    @Test
    public void retNextBillTakesThePriceTypeShown() {
        Activity head = head(R.id.ret, "ret");
        click(head.findViewById(R.id.pty));
        // Row 2 picks the third price type, which holds for this bill only.
        popup(2);
        pick(head, R.id.ven, "ret.ven", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        Activity body = open(head, R.id.next, "ret.body");
        click(body.findViewById(R.id.backIcon));
        back(body, head);
        // Back on the head, the price type shows the first entry again.
        assertEquals("1-库存成本价", text(head, R.id.pty));
        pick(head, R.id.ven, "ret.ven", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        Activity next = open(head, R.id.next, "ret.body");
        scan(next, "6901000000011");
        // The next bill prices at that shown type, the stock cost of 1.78, not the 1.8 latest
        // purchase price.
        assertEquals("1.78", text(next, R.id.pri));
    }

    /** An order to V001 for a week ahead with a remark; an empty quantity is refused. */
    @Test
    public void ogdOrdersForADeliveryDate() {
        Activity head = head(R.id.ogd, "ogd");
        click(head.findViewById(R.id.next));
        // Next before a supplier has brought a depot is refused.
        assertEquals("申请库区输入有误", message());
        confirm();
        pick(head, R.id.ven, "ogd.ven", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        // The delivery date comes from the AlertDialog holding a DatePicker, set 7 days from today
        // and confirmed with its positive button.
        click(head.findViewById(R.id.doosdate));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        find(picker.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(head, R.id.remark, "急单");
        Activity body = open(head, R.id.next, "ogd.body");
        scan(body, "6901000000011");
        assertEquals("1.7", text(body, R.id.orderprice));
        // An empty quantity is refused with a toast; 12 then saves.
        type(body, R.id.qty, "");
        click(body.findViewById(R.id.save));
        assertEquals("请输入数值", toast());
        type(body, R.id.qty, "12");
        click(body.findViewById(R.id.save));
        scan(body, "100000002");
        type(body, R.id.qty, "6");
        click(body.findViewById(R.id.save));
        JSONObject bill = app.upload(body, "ogd", OgH.class);
        // The delivery date is uploaded as consdate in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()), bill.getString("consdate"));
        assertEquals("急单", bill.getString("remark"));
        assertLines(bill, "100000001 12 1.7", "100000002 6 0.95");
    }

    /** A requisition from 0011 supplied by 0012, uploaded from history; an unknown code is refused. */
    @Test
    public void dnsRequisitionsFromASupplyingDepot() {
        Activity head = head(R.id.dns, "dns");
        // Requisitions start with the depot already filled, so no supplier is picked.
        assertTrue(text(head, R.id.depot).startsWith("0011"));
        // The stock-out date the head shows is kept to compare with the history screen and the
        // uploaded bill.
        String oosdate = text(head, R.id.doosdate);
        // Allocate row 1 makes 0012 the supplying depot, uploaded as alloccode.
        click(head.findViewById(R.id.allocate));
        popup(1);
        type(head, R.id.remark, "补货");
        Activity body = open(head, R.id.next, "dns.body");
        // An unknown code is reported in the goods-name field.
        scan(body, "9999999999999");
        assertEquals("没有查询到商品信息：9999999999999", text(body, R.id.gdsname));
        // the hardware scanner's broadcast into the bill body
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "6901000000011"));
        settle();
        type(body, R.id.qty, "10");
        click(body.findViewById(R.id.save));
        scan(body, "6902000000124");
        type(body, R.id.qty, "5");
        click(body.findViewById(R.id.save));
        // Leaving the body and confirming closes the head as well; the bill stays unsubmitted
        // locally until history submits it.
        click(body.findViewById(R.id.backIcon));
        confirm();
        back(body, head);
        assertTrue(head.isFinishing());
        Activity his = open(home, R.id.his, "dns.his");
        assertEquals(oosdate, text(his, R.id.oosdate));
        click(his.findViewById(R.id.submit));
        confirm();
        // History submits without app.upload, so the test waits for the backend to hold one dns
        // bill.
        waitFor(() -> app.backend.bills("dns").size() == 1);
        JSONObject bill = app.backend.bills("dns").get(0);
        assertSubmitted(DnsH.class, bill);
        assertEquals("0012", bill.getString("alloccode"));
        assertEquals(oosdate, bill.getString("oosdate"));
        assertEquals("补货", bill.getString("remark"));
        // Requisition lines carry no price, so only code and quantity are checked.
        assertLines(bill, "100000001 10", "100000002 5");
    }

    // ---- helpers ----

    private Activity home;

    /** Logs in as 1001 at shop 001, taps the module's card and the home screen's add. */
    private Activity head(int card, String module) {
        // Stores the module's home screen in home, so a test can open history from it later, as
        // the requisition test does.
        Activity main = app.login("1001", "1234", 0);
        home = open(main, card, module);
        return open(home, R.id.add, module + ".head");
    }

    /** A rec body on the first order the picker offers, once its depot has come. */
    private Activity recBodyOnOrder() {
        Activity head = head(R.id.rec, "rec");
        pick(head, R.id.ogd, "rec.ogd", 0);
        waitFor(() -> text(head, R.id.depot).startsWith("0011"));
        return open(head, R.id.next, "rec.body");
    }

    /** A hardware Enter on a field that keeps the focus, key down then key up; returns the toasts it shows. */
    private static int enter(Activity a, int id) {
        // Returns the number of toasts shown by this Enter alone, by subtracting the count taken
        // before it.
        int before = ShadowToast.shownToastCount();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            a.findViewById(id).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        }
        settle();
        return ShadowToast.shownToastCount() - before;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a row of a drop-down (spinner items, menu popup). */
    private static void popup(int position) {
        // Advances the main looper 600 ms so that work posted by the opening click runs before the
        // latest popup's list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row's position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    /** Opens a head's paged picker, taps a row and OK, and hands the pick back. */
    private static void pick(Activity head, int spinner, String screen, int row) {
        Activity page = open(head, spinner, screen);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits until the wanted row exists; laidOut lays the list out so that getChildAt returns
        // it.
        waitFor(() -> list.getAdapter().getItemCount() > row);
        laidOut(list).getChildAt(row).performClick();
        click(page.findViewById(R.id.ok));
        back(page, head);
    }

    /** Each line as "gdsno qty [pri]". */
    private static void assertLines(JSONObject bill, String... lines) {
        JSONArray items = bill.getJSONArray("items");
        assertEquals(lines.length, items.size());
        for (int i = 0; i < lines.length; i++) {
            String[] want = lines[i].split(" ");
            JSONObject item = items.getJSONObject(i);
            assertEquals(want[0], item.getString("gdsno"));
            // Quantities and prices are compared as doubles with zero tolerance, so "40" matches
            // 40.0. A two-part line skips the price, as requisition lines do.
            assertEquals(Double.parseDouble(want[1]), item.getDouble("qty"), 0);
            if (want.length > 2) assertEquals(Double.parseDouble(want[2]), item.getDouble("pri"), 0);
        }
    }
}
