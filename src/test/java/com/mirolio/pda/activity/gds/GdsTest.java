/*
 * Checks the goods query screen in four tests. The first test looks goods up by typed code and by
 * scanner broadcast, with cost prices masked for a non-admin, and covers unknown and broken scans.
 * The second test prints a price label when no printer is stored and when one is, and again after
 * the link is closed. The third test scans through the camera screen, once cancelled and once
 * answered. The fourth test denies the camera permission twice and checks PermissionX's rationale
 * dialog, then its settings dialog.
 */
package com.mirolio.pda.activity.gds;

import static com.mirolio.pda.AppTestSupport.back;
import static com.mirolio.pda.AppTestSupport.follow;
import static com.mirolio.pda.AppTestSupport.scan;
import static com.mirolio.pda.AppTestSupport.settle;
import static com.mirolio.pda.AppTestSupport.tapIcon;
import static com.mirolio.pda.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.ListView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GdsTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /**
     * Logs in as the given user, presses the main screen's query entry and follows to the goods
     * query.
     */
    private View open(String user, String password) {
        com.mirolio.pda.activity.main.View main = app.login(user, password, 0);
        main.findViewById(R.id.query).performClick();
        return follow(main, View.class);
    }

    @Test
    public void typedAndScannedCodesShowGoodsWithCostMaskedForNonAdmin() {
        View gds = open("1001", "1234");
        scan(gds, "6901000000011");
        assertEquals("可口可乐330ml", text(gds, R.id.gdsname));
        // The screen shows the scanned code and the goods number, joined by a slash.
        assertEquals("6901000000011/100000001", text(gds, R.id.gdsno));
        assertEquals("2.5", text(gds, R.id.saleprice));
        // For user 1001 the cost and moving prices are shown as "***".
        assertEquals("***", text(gds, R.id.buyprice));
        assertEquals("120", text(gds, R.id.depotqty));
        assertEquals("***", text(gds, R.id.moveprice));
        assertEquals("1.99", text(gds, R.id.promlist));
        assertTrue(((CheckBox) gds.findViewById(R.id.saleable)).isChecked());
        gds.findViewById(R.id.containerDpt).performClick();
        // Tapping the depot area opens a dialog listing the depots, two for this goods.
        ListView depots = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(2, depots.getCount());

        // the hardware scanner's broadcast: a goods with two suppliers, whose prices a non-admin may not see
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "6901000000028"));
        settle();
        assertEquals("农夫山泉550ml", text(gds, R.id.gdsname));
        // This goods has two suppliers, so the more suppliers marker is shown; tapping it is
        // refused for this user.
        assertEquals(android.view.View.VISIBLE, gds.findViewById(R.id.moreVen).getVisibility());
        gds.findViewById(R.id.containerVen).performClick();
        assertEquals("你没有权限查看！", AppTestSupport.toast());
        scan(gds, "6901000000059"); // no depot holds it
        assertEquals("", text(gds, R.id.depotqty));

        // A scanner broadcast without a "value" extra shows the scan error in the name field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT"));
        settle();
        assertEquals("扫码错误，请重新扫码", text(gds, R.id.gdsname));
        scan(gds, "9999999999999");
        // An unknown code puts the not found message in the name field and clears the number
        // field.
        assertEquals("没有查询到商品信息：9999999999999", text(gds, R.id.gdsname));
        assertEquals("", text(gds, R.id.gdsno));
    }

    @Test
    public void priceLabelsGoToTheStoredPrinterOrOfferPairing() throws Exception {
        View gds = open("admin", "admin123");
        // Looks up by goods number; the label below prints barcode 6901000000028 for it, and the
        // admin sees its cost 0.9.
        scan(gds, "100000002");
        assertEquals("0.9", text(gds, R.id.buyprice));
        gds.findViewById(R.id.print).performClick();
        // With no printer stored, the screen offers pairing instead; BlueTest confirms this
        // prompt.
        assertEquals("你尚未配置打印机，请点击确定配置蓝牙打印机", AppTestSupport.message());

        ByteArrayOutputStream printer = AppTestSupport.printer("00:11:22:33:44:55");
        gds.findViewById(R.id.print).performClick();
        settle();
        String label = printer.toString("GBK");
        // The label is CRLF-separated commands, from a size line through the print and sound
        // lines, with the name, barcode and price in between.
        assertTrue(label, label.startsWith("\r\nSIZE 40 mm,90 mm\r\n"));
        assertTrue(label, label.contains("品名：农夫山泉550ml"));
        assertTrue(label, label.contains("\"6901000000028\""));
        assertTrue(label, label.contains("\"￥1.5\""));
        assertTrue(label, label.endsWith("PRINT 1,1\r\nSOUND 2,100\r\n"));
        gds.findViewById(R.id.print).performClick(); // the printer's link has gone
        settle();
        // The print error message carries the exception's own text.
        assertEquals("打印出错socket closed", AppTestSupport.message());
    }

    @Test
    public void cameraScanReturnsTheCodeToTheQuery() {
        // The camera is granted, so the scan screen goes straight to the scan kit.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View gds = open("1002", "5678");
        for (String code : new String[]{null, "6901000000035"}) { // the first scan is cancelled
            tapIcon(gds, R.id.input);
            com.mirolio.pda.activity.scan.View scan = follow(gds, com.mirolio.pda.activity.scan.View.class);
            // The scan screen starts the scan kit for a result, which the test answers itself.
            Intent ask = shadowOf(scan).getNextStartedActivityForResult().intent;
            assertEquals(ScanUtil.ACTION_SCAN, ask.getAction());
            shadowOf(scan).receiveResult(ask, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    code == null ? null : new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code)));
            back(scan, gds);
            // A cancelled scan leaves the name empty; the answered one looks up the instant
            // noodles.
            assertEquals(code == null ? "" : "康师傅红烧牛肉面", text(gds, R.id.gdsname));
        }
    }

    /** The goods query with the camera denied: PermissionX's reason dialog asks again, then its settings dialog; the request ends denied. */
    @Test
    public void deniedCameraShowsTheReasonThenTheSettingsDialog() {
        // No permission is granted here, so the scan screen's request goes to the platform.
        View gds = open("1002", "5678");
        tapIcon(gds, R.id.input);
        com.mirolio.pda.activity.scan.View scan = follow(gds, com.mirolio.pda.activity.scan.View.class);
        // the platform's camera group, which PermissionX's dialogs list: a device has it, Robolectric's package manager not
        PermissionGroupInfo camera = new PermissionGroupInfo();
        camera.name = "android.permission-group.CAMERA";
        // The label and icon ids are looked up by name in the system resources, so the dialogs can
        // show the group.
        camera.labelRes = Resources.getSystem().getIdentifier("permgrouplab_camera", "string", "android");
        camera.icon = Resources.getSystem().getIdentifier("perm_group_camera", "drawable", "android");
        shadowOf(scan.getPackageManager()).addPermissionGroupInfo(camera);
        for (String reason : new String[]{"需要点击确定允许使用摄像头权限", "您需要去应用程序设置当中手动开启权限"}) {
            // a first denial may be explained; a second one is for good
            shadowOf(scan.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA,
                    reason.startsWith("需要"));
            // Each round answers the pending permission request as denied for the camera.
            Intent asking = shadowOf(scan).getNextStartedActivityForResult().intent;
            shadowOf(scan).receiveResult(asking, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
            settle();
            RationaleDialog dialog = (RationaleDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains(reason));
            (reason.startsWith("需要") ? dialog.getPositiveButton() : dialog.getNegativeButton()).performClick();
        }
        settle();
        assertEquals("您拒绝了如下权限", ShadowToast.getTextOfLatestToast());
    }
}
