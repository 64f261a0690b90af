package com.mirolio.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.FieldUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/**
 * The app's start for tests: the backend stand-in on loopback, an assigned device id, the host
 * setting, no update prompt; then the launcher screen, a shop, a login and the main menu.
 * Use as {@code @Rule public AppTestSupport app = new AppTestSupport();}
 */
public class AppTestSupport extends ExternalResource {
    /** Assigned to site 0101 in the stand-in's data. */
    public static final String DEVICE = "a1b2c3d4e5f60001";

    public Backend backend;

    /** The screen each followed screen was started from. */
    private static final Map<Activity, Activity> PARENTS = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        PARENTS.clear();
        backend = Backend.start(0);
        device(DEVICE);
        Application.setHost(backend.host());
        backend.data().getJSONObject("apk").put("versionCode", BuildConfig.VERSION_CODE);
        // the double-tap guard remembers the last test's clock, which Robolectric sets back
        Field lastClick = ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public static void device(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * A bonded Bluetooth printer stored as the app's printer (as pairing leaves it); the returned
     * stream collects what the app writes to its RFCOMM socket.
     */
    public static ByteArrayOutputStream printer(String mac) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice device = bt.getRemoteDevice(mac);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(bt).setBondedDevices(Set.of(device));
        Application.setMacAddress(mac);
        ShadowBluetoothDevice.reset(); // a fresh socket
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
            }
        });
        return out;
    }

    /** The launcher screen with its storage permissions granted, its update check done. */
    public com.mirolio.pda.activity.login.View launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        com.mirolio.pda.activity.login.View login =
                Robolectric.buildActivity(com.mirolio.pda.activity.login.View.class).setup().get();
        settle();
        return login;
    }

    /** Taps the shop picker and takes the shop at index from the list the backend gives. */
    public static void pickShop(com.mirolio.pda.activity.login.View login, int index) {
        login.findViewById(R.id.shop).performClick();
        settle();
        pick(index);
    }

    /** Checks item index of the showing list dialog and confirms it. */
    public static void pick(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.setItemChecked(index, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Types user and password and clicks login; the login screen's own dialogs are left to the caller. */
    public static void typeLogin(com.mirolio.pda.activity.login.View login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
    }

    /** From the launcher through a shop and a good login to the main menu. */
    public com.mirolio.pda.activity.main.View login(String user, String password, int shopIndex) {
        com.mirolio.pda.activity.login.View login = launch();
        pickShop(login, shopIndex);
        typeLogin(login, user, password);
        return follow(login, com.mirolio.pda.activity.main.View.class);
    }

    /** Waits for the next activity started from an activity, and starts it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        T to = Robolectric.buildActivity(cls, next[0]).setup().get();
        PARENTS.put(to, from);
        return to;
    }

    /** follow for a screen named as the app names it ("rec.body": com.mirolio.pda.activity.rec.body.View). */
    public static Activity follow(Activity from, String screen) {
        try {
            return follow(from, Class.forName("com.mirolio.pda.activity." + screen + ".View").asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view of from and follows the screen it starts ("module.screen"), once that has settled. */
    public static Activity open(Activity from, int id, String screen) {
        click(from.findViewById(id));
        Activity next = follow(from, screen);
        settle();
        return next;
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** back to the screen child was followed from; returns that screen. */
    public static Activity back(Activity child) {
        Activity parent = PARENTS.get(child);
        back(child, parent);
        return parent;
    }

    /**
     * Submits the body's bill from its detail screen's menu and comes back to the body; the bill as
     * the backend keeps it, its local head (of class head) marked with its billno.
     */
    public JSONObject upload(Activity body, String module, Class<?> head) {
        int before = backend.bills(module).size();
        Activity detail = open(body, R.id.menuIcon, module + ".detail");
        click(detail.findViewById(R.id.menuIcon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0); // 提交订单
        settle();
        assertEquals("确定提交订单？", message());
        confirm();
        waitFor(() -> backend.bills(module).size() > before);
        assertEquals("数据提交成功", message());
        JSONObject bill = backend.bills(module).get(before);
        assertSubmitted(head, bill);
        click(detail.findViewById(R.id.backIcon));
        back(detail, body);
        return bill;
    }

    public static void assertSubmitted(Class<?> head, JSONObject bill) {
        assertEquals(bill.getString("billno"),
                FieldUtils.getString(CommonUploadDaoService.head(head, bill.getString("orderno")), "tradeno"));
    }

    /** Idles the main looper until the condition holds (background work polled), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no progress dialog shows: the app shows one over all its background work. */
    public static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SweetAlertDialog && d.isShowing()
                        && ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.PROGRESS_TYPE) return false;
            }
            return true;
        });
    }

    /** The message of the latest SweetAlertDialog shown (the app's dialogMessage). */
    public static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return ((SweetAlertDialog) d).getContentText();
    }

    /** Clicks the confirm button of the latest SweetAlertDialog, past the double-tap guard. */
    public static void confirm() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        settle();
    }

    /** Taps a view past the double-tap guard (ClickUtils), then lets the app settle. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        settle();
    }

    /** Taps the icon at the right end of a screen's input (its scan or calendar icon). */
    public static void tapIcon(Activity screen, int id) {
        View input = screen.findViewById(id);
        long t = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, input.getWidth() - 1, 1, 0));
    }

    /** Types a code into a screen's input and presses search, as the scanner's Enter does. */
    public static void scan(Activity screen, String code) {
        EditText input = screen.findViewById(R.id.input);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a view tree shows, one a line. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The text of the app's latest toast (ToastUtils' own view). */
    public static String toast() {
        return ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.message))
                .getText().toString();
    }

    /** Lays a list out on a 480 by 2000 screen, so its rows exist as children. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    public static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
