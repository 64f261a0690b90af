/*
 * Drives stock-take counting (crl), quick counting (cqk), data collection (cim) and their history
 * and detail screens under Robolectric. Tests check screen text, toasts and messages, then what
 * was sent, through app.upload or the backend's received bills. Local storage is checked through
 * AssistGreenDao and CommonUploadDaoService: counts after deletes, and tradeno set to the
 * backend's billno after upload. The helpers split into the user's moves and reading the screen.
 * The readers call laidOut before taking RecyclerView children, so the rows exist.
 */
package com.mirolio.pda.activity;

import static com.mirolio.pda.AppTestSupport.back;
import static com.mirolio.pda.AppTestSupport.click;
import static com.mirolio.pda.AppTestSupport.confirm;
import static com.mirolio.pda.AppTestSupport.follow;
import static com.mirolio.pda.AppTestSupport.laidOut;
import static com.mirolio.pda.AppTestSupport.message;
import static com.mirolio.pda.AppTestSupport.open;
import static com.mirolio.pda.AppTestSupport.scan;
import static com.mirolio.pda.AppTestSupport.settle;
import static com.mirolio.pda.AppTestSupport.text;
import static com.mirolio.pda.AppTestSupport.toast;
import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.entity.CimH;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.xuexiang.xui.adapter.simple.AdapterItem;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Stock-take count (crl), quick count (cqk), data collection (cim), bill detail and history. */
@RunWith(RobolectricTestRunner.class)
public class StockBillsTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    @Test
    public void crlCountsOnlyTheGoodsOfThePickedNotice() {
        Activity head = open(home(R.id.crl, "crl"), R.id.add, "crl.head");
        // Next with no notice chosen is refused with a toast.
        click(head.findViewById(R.id.next));
        assertEquals("请先选择盘点通知单", toast());
        Activity picker = open(head, R.id.notice, "crl.notice");
        RecyclerView notices = list(picker);
        // Two notices are offered; the first, PD25060001, is picked, and the head takes its depot
        // from it.
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        assertEquals("PD25060001", cell(notices, 0, R.id.noticeno));
        click(notices.getChildAt(0));
        click(picker.findViewById(R.id.ok));
        back(picker);
        assertEquals("PD25060001", text(head, R.id.notice));
        assertEquals("0011 - 一号店卖场", text(head, R.id.depot));

        Activity body = open(head, R.id.next, "crl.body");
        // 100000003 is not registered in this notice, so it is refused in the goods-name field.
        scan(body, "100000003");
        assertEquals("该商品不在盘点登记中，不允许盘点", text(body, R.id.gdsname));
        line(body, "6901000000011", "7");
        line(body, "100000002", "3");
        JSONObject bill = app.upload(body, "crl", CrlH.class);
        assertTrue(back(body).isFinishing());
        assertEquals("PD25060001", bill.getString("regbillno"));
        // Only the two registered goods are sent, 7 and 3.
        assertEquals("100000001=7.0 100000002=3.0", items(bill));
        // The local head keeps the notice's depot 0011.
        assertEquals("0011", CommonUploadDaoService.head(CrlH.class, bill.getString("orderno")).getDepotcode());
    }

    @Test
    public void cqkAutoModeAddsEachScanAndTheModeSwitchReplaces() {
        Activity head = open(home(R.id.cqk, "cqk"), R.id.add, "cqk.head");
        ((EditText) head.findViewById(R.id.remark)).setText("q");
        // Mode on the head makes each scan add one. 100000001, then its barcode 6901000000011,
        // then 100000001 again make 3; 100000005 is refused because its stock is not managed.
        click(head.findViewById(R.id.mode));
        Activity body = open(head, R.id.next, "cqk.body");
        scan(body, "100000001");
        scan(body, "6901000000011");
        scan(body, "100000002");
        scan(body, "100000005");
        assertEquals("该商品不管理库存", text(body, R.id.gdsname));
        scan(body, "100000001");
        assertEquals("3", text(body, R.id.qtied));
        // Switching mode on the body shows the 3 to replace; saving 5 replaces it.
        click(body.findViewById(R.id.mode));
        assertEquals("3", text(body, R.id.qty));
        save(body, "5");
        assertEquals("5", text(body, R.id.qtied));

        JSONObject bill = app.upload(body, "cqk", CqkH.class);
        assertEquals("0011", bill.getString("depotcode"));
        assertEquals("q", bill.getString("remark"));
        assertEquals("100000001=5.0 100000002=1.0", items(bill));
    }

    @Test
    public void cimCollectsCodesAndAddsToALine() {
        Activity head = open(home(R.id.cim, "cim"), R.id.add, "cim.head");
        ((EditText) head.findViewById(R.id.remark)).setText("c1");
        Activity body = open(head, R.id.next, "cim.body");
        scan(body, "9999999999999");
        assertEquals("没有查询到商品信息：9999999999999", text(body, R.id.gdsname));
        scan(body, "6901000000011");
        // An empty quantity is refused and no line is made, so the line counter stays hidden.
        save(body, "");
        assertEquals("采集数量输入错误：请输入数值", toast());
        assertEquals(View.GONE, body.findViewById(R.id.menuText).getVisibility());
        save(body, "3");
        // 6902000000124 is the barcode of 100000002; the fractional 2.5 is kept.
        line(body, "6902000000124", "2.5");
        // A second save of 100000001 adds 1 to the earlier 3, giving 4, and the line count stays
        // at 2.
        line(body, "100000001", "1");
        assertEquals("2", text(body, R.id.menuText));

        JSONObject bill = app.upload(body, "cim", CimH.class);
        assertEquals("c1", bill.getString("remark"));
        assertEquals("100000001=4.0 100000002=2.5", items(bill));
    }

    @Test
    public void detailShowsLinesContinuesUploadsAndDeletes() {
        Activity home = home(R.id.cim, "cim");
        Activity body = open(open(home, R.id.add, "cim.head"), R.id.next, "cim.body");
        line(body, "100000001", "2");
        line(body, "100000002", "1.5");
        leave(body);
        Activity his = open(home, R.id.his, "cim.his");
        Activity detail = openRow(his, 0, "cim.detail");
        // The stats line sums the quantities: 2 + 1.5 = 3.5.
        assertEquals("采集数量：3.5", text(detail, R.id.stats));
        RecyclerView lines = list(detail);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("2", cell(lines, 1, R.id.index));
        // Each row shows the code and its barcode, split by a slash.
        assertEquals("100000002/6901000000028", cell(lines, 1, R.id.gdsno));
        assertEquals("1.5", cell(lines, 1, R.id.qty));

        // Continue adding reopens a body on the same bill, so the new goods becomes its third
        // line.
        Activity more = menu(detail, "继续添加", "cim.body");
        scan(more, "ABC");
        assertEquals("没有查询到商品信息：ABC", text(more, R.id.gdsname));
        line(more, "100000003", "4");
        assertEquals("3", text(more, R.id.menuText));
        leave(more);
        back(detail);

        detail = openRow(his, 0, "cim.detail");
        // After the third line the sum is 3.5 + 4 = 7.5.
        assertEquals("采集数量：7.5", text(detail, R.id.stats));
        menu(detail, "提交订单", null);
        confirm();
        assertEquals("数据提交成功", message());
        JSONObject bill = app.backend.bills("cim").get(0);
        assertEquals("100000001=2.0 100000002=1.5 100000003=4.0", items(bill));
        CimH h = CommonUploadDaoService.head(CimH.class, bill.getString("orderno"));
        // After submission the local head's tradeno holds the billno the backend returned.
        assertEquals(bill.getString("billno"), h.getTradeno());

        // Deleting a submitted bill asks first, then removes both the head and the detail rows
        // locally and from the unsubmitted page.
        menu(detail, "删除订单", null);
        assertEquals("数据已经提交，确定要删除本地已提交的数据吗？", message());
        confirm();
        back(detail);
        assertEquals(0, AssistGreenDao.up_session.getCimHDao().count());
        assertEquals(0, AssistGreenDao.up_session.getCimDDao().count());
        assertEquals(0, page(his, 0).getAdapter().getItemCount());
    }

    @Test
    public void historyUploadsAllUnsubmittedThenDeletesTheSubmitted() {
        Activity home = home(R.id.cqk, "cqk");
        Activity body = open(open(home, R.id.add, "cqk.head"), R.id.next, "cqk.body");
        line(body, "100000001", "2");
        line(body, "100000002", "3");
        leave(body);
        body = open(open(home, R.id.add, "cqk.head"), R.id.next, "cqk.body");
        scan(body, "100000003");
        // An empty quantity is refused with the quick count's own prefix; 4 then saves a second
        // bill.
        save(body, "");
        assertEquals("盘点数量输入错误：请输入数值", toast());
        save(body, "4");
        leave(body);

        Activity his = open(home, R.id.his, "cqk.his");
        assertEquals("未提交（2） 已提交（0）", tabs(his));
        RecyclerView rows = page(his, 0);
        // Row order is not fixed, so the two-line bill is found by its count cell.
        int two = "2".equals(cell(rows, 0, R.id.count)) ? 0 : 1;
        Activity detail = openRow(his, two, "cqk.detail");
        // 2 + 3 = 5 for the two-line bill.
        assertEquals("盘点数量：5", text(detail, R.id.stats));
        click(detail.findViewById(R.id.backIcon));
        back(detail);

        // Submit uploads every unsubmitted bill at once, moving both to the submitted tab.
        click(his.findViewById(R.id.submit));
        confirm();
        assertEquals("未提交（0） 已提交（2）", tabs(his));
        // A TreeSet sorts the sent bills, since their arrival order is not fixed.
        TreeSet<String> sent = new TreeSet<>();
        for (JSONObject bill : app.backend.bills("cqk")) {
            sent.add(items(bill));
            CqkH h = CommonUploadDaoService.head(CqkH.class, bill.getString("orderno"));
            assertEquals(bill.getString("billno"), h.getTradeno());
        }
        assertEquals("[100000001=2.0 100000002=3.0, 100000003=4.0]", sent.toString());

        ((TabLayout) his.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, his.findViewById(R.id.delete).getVisibility());
        assertEquals(2, page(his, 1).getAdapter().getItemCount());
        click(his.findViewById(R.id.delete));
        confirm();
        assertEquals("未提交（0） 已提交（0）", tabs(his));
        assertEquals(0, AssistGreenDao.up_session.getCqkDDao().count());
    }

    /** A recreated history screen still opens its rows, and a recreate while the detail is open keeps it going. */
    @Test
    public void recreatedHistoryStillOpensRows() {
        Activity home = home(R.id.cim, "cim");
        Activity body = open(open(home, R.id.add, "cim.head"), R.id.next, "cim.body");
        line(body, "100000001", "2");
        leave(body);
        click(home.findViewById(R.id.his));
        // The history screen is built from the intent the home screen started, through an
        // ActivityController so it can be recreated.
        ActivityController<com.mirolio.pda.activity.cim.his.View> his = Robolectric.buildActivity(
                com.mirolio.pda.activity.cim.his.View.class, shadowOf(home).getNextStartedActivity()).setup();
        his.recreate();
        settle();
        openRow(his.get(), 0, "cim.detail");
        // A second recreate while the detail is open must still leave the tab counts right.
        his.recreate();
        settle();
        assertEquals("未提交（1） 已提交（0）", tabs(his.get()));
    }

    // ---- the user's moves ----

    /** Logs in as 1001 in shop 001 and opens the module's home from its main-menu card. */
    private Activity home(int card, String module) {
        // open() starts from the main screen the login returns and follows the card to the
        // module's home.
        return open(app.login("1001", "1234", 0), card, module);
    }

    private static void save(Activity body, String qty) {
        ((EditText) body.findViewById(R.id.qty)).setText(qty);
        click(body.findViewById(R.id.save));
    }

    private static void line(Activity body, String code, String qty) {
        scan(body, code);
        save(body, qty);
    }

    /** Leaves an unsubmitted bill (confirming) and the head that closes with it. */
    private void leave(Activity body) {
        // Back from a body that holds lines asks to leave, and confirming closes the body and its
        // head.
        click(body.findViewById(R.id.backIcon));
        confirm();
        assertTrue(back(body).isFinishing());
    }

    /** Picks a detail menu entry; follows the screen it starts when screen is given. */
    private Activity menu(Activity detail, String entry, String screen) {
        click(detail.findViewById(R.id.menuIcon));
        // The popup the menu icon just opened, searched for the entry whose title matches.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        for (int i = 0; i < popup.getListView().getCount(); i++) {
            if (entry.equals(((AdapterItem) popup.getListView().getItemAtPosition(i)).getTitle().toString())) {
                // The main looper is advanced 600 ms before the item click, so the popup's posted
                // work runs first.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                popup.performItemClick(i);
                settle();
                return screen == null ? null : follow(detail, screen);
            }
        }
        // Reached only when no title matches, so a renamed entry fails the test here.
        throw new AssertionError("no menu entry " + entry);
    }

    // ---- what the user sees ----

    private static RecyclerView list(Activity activity) {
        return laidOut(activity.findViewById(R.id.recyclerView));
    }

    private static String cell(RecyclerView list, int row, int id) {
        laidOut(list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The list of a history page (0 unsubmitted, 1 submitted). */
    private static RecyclerView page(Activity his, int page) {
        // The history pages are fragments tagged f0 and f1; requireView fails if the page has no
        // view yet.
        return laidOut(((FragmentActivity) his).getSupportFragmentManager().findFragmentByTag("f" + page)
                .requireView().findViewById(R.id.recyclerView));
    }

    private Activity openRow(Activity his, int row, String screen) {
        // Always reads page 0, so only unsubmitted bills are opened this way.
        RecyclerView rows = page(his, 0);
        click(rows.getChildAt(row));
        return follow(his, screen);
    }

    private static String tabs(Activity his) {
        TabLayout tabs = his.findViewById(R.id.tablayout);
        // The tab titles are custom TextViews, joined by a space, e.g. "未提交（2） 已提交（0）".
        return ((TextView) tabs.getTabAt(0).getCustomView()).getText() + " "
                + ((TextView) tabs.getTabAt(1).getCustomView()).getText();
    }

    /** An uploaded bill's lines as sent: gdsno=qty, in order. */
    private static String items(JSONObject bill) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < bill.getJSONArray("items").size(); i++) {
            JSONObject item = bill.getJSONArray("items").getJSONObject(i);
            // getDoubleValue prints each quantity with a decimal, so 7 reads 7.0, giving
            // "100000001=7.0 100000002=3.0".
            lines.append(i == 0 ? "" : " ").append(item.getString("gdsno")).append('=').append(item.getDoubleValue("qty"));
        }
        return lines.toString();
    }
}
