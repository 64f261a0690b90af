/*
 * Base activity for the app's screens. onCreate tracks the activity in a static list, binds layout
 * and widgets through WindowUtils, creates and attaches the presenter, and can prepare a receiver
 * for scanner broadcasts that is registered only while the screen is resumed. Enter calls the
 * clickEnter hook, and Escape and Back call clickEscape. Screens are opened by short names that
 * resolve to classes under the activity package; optional extras travel in a bundle that ikey
 * reads back. Launches that expect a result go through AssistFragment.
 */
package com.mirolio.pda.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.assist.AssistFragment;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.SweetUtils;
import com.mirolio.pda.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RootActivity<P extends IPresenter> extends AppCompatActivity implements IView<P> {

    /**
     * Names map to classes as prefix + name + suffix; for example "scan" resolves to
     * com.mirolio.pda.activity.scan.View.
     */
    public static final String BASE_ACTIVITY_PACKAGE_NAME = "com.mirolio.pda.activity.";
    public static final String BASE_ACTIVITY_CLASS_NAME = ".View";
    public static final String BASE_ACTIVITY_DATA_BUNDLE_KEY = "data";

    /**
     * Broadcast action handled by ScannerResultReceiver; the scanned text is read from its "value"
     * extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    /**
     * Finishes every tracked activity that is not already finishing and empties the list; each
     * activity's later onDestroy then finds nothing to remove.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Static list of RootActivity instances, added in onCreate and removed in onDestroy.
     */
    private static List<Activity> activities = new ArrayList<>();

    private void addActivity(Activity activity) {
        activities.add(activity);
    }

    private void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    protected P presenter;

    @Override
    protected void onResume() {
        super.onResume();
        if (scanReceiver != null) {
            // Registration is paired with unregistering in onPause, so broadcasts reach only the
            // screen in the foreground.
            registerReceiver(scanReceiver, new IntentFilter(RES_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);
        WindowUtils.bindLayout(this, RootActivity.class);
        WindowUtils.bindWidget(this, RootActivity.class);

        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

        // A subclass may return null from createPresenter; every later presenter use here is
        // null-checked.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }

        // Subclasses opt in by overriding enableScanBroadcast; the receiver is only built here and
        // is registered in onResume.
        if (enableScanBroadcast()) {
            scanReceiver = new ScannerResultReceiver();
        }
    }

    protected boolean enableScanBroadcast() {
        return false;
    }

    private BroadcastReceiver scanReceiver;

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty value is reported as onBarcodeByRf(false, null), so screens can
            // react to an unsuccessful read.
            String value = intent.getStringExtra("value");
            if (RES_ACTION.equals(intent.getAction())) {
                if (value != null && value.length() > 0) {
                    onBarcodeByRf(true, value);
                } else {
                    onBarcodeByRf(false, null);
                }
            }
        }

    }

    /**
     * Hook for broadcast scan results; it does nothing unless a subclass that enabled scan
     * broadcasts overrides it.
     */
    public void onBarcodeByRf(boolean success, String rf) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into clickEscape, so a screen closes only if its clickEscape
        // finishes it; the default does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickEscape();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // enter or numpad enter
        if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down event triggers the hooks, so one press calls clickEnter or
            // clickEscape once; the key-up falls through to the default handling.
            clickEnter();
            return true;
        } else if (KeyEvent.KEYCODE_ESCAPE == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            clickEscape();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private SweetAlertDialog progress;

    protected void clickEnter() {
    }

    protected void clickEscape() {
    }

    @Override
    public synchronized void showProgress(String message) {
        // One progress dialog per activity is created on first use and reused. Later calls only
        // change its title and show it if it is hidden.
        if (progress == null) {
            progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progress.getProgressHelper().setCircleRadius(48);
            progress.getProgressHelper().setBarWidth(6);
            progress.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.darkGreen));
            progress.setCancelable(false);
        }
        // A null message falls back to a default please-wait title.
        progress.setTitleText(message == null ? "正在操作，请稍后" : message);
        if (!progress.isShowing()) {
            progress.show();
            SweetUtils.changeSweetDialogStyle(progress);
        }
    }

    @Override
    public synchronized void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public Dialog dialogMessage(String message, int type) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, type)
                .setTitleText("提示").setContentText(message)
                .setConfirmText("确定")
                .setConfirmClickListener((sd) -> sd.cancel());
        // Tapping outside closes this message dialog, and the confirm button cancels it
        // explicitly.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        SweetUtils.changeSweetDialogStyle(dialog);
        return dialog;
    }

    @Override
    public Dialog dialogMessage(String message, Runnable confirm, Runnable cancel) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("警告").setContentText(message)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener((sd) -> {
                    sd.cancel();
                    // The dialog always closes first, and the action runs only if
                    // ClickUtils.clickable allows it, so a refused click closes the dialog without
                    // running the callback.
                    if (confirm != null && ClickUtils.clickable()) {
                        confirm.run();
                    }
                }).setCancelClickListener((sd) -> {
                    sd.cancel();
                    if (cancel != null && ClickUtils.clickable()) {
                        cancel.run();
                    }
                });
        dialog.show();
        SweetUtils.changeSweetDialogStyle(dialog);
        return dialog;
    }

    public void startActivity(String view) {
        startActivity(view, null);
    }

    public void startActivity(String view, Bundle bundle) {
        Intent intent;
        // An unknown name shows an error dialog inside findTargetClass, and nothing is started.
        Class c = findTargetClass(view);
        if (c == null) return;
        intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtra(BASE_ACTIVITY_DATA_BUNDLE_KEY, bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(String view, AssistFragment.Callback callback) {
        startActivityForResult(view, null, callback);
    }

    public void startActivityForResult(String view, Bundle bundle, AssistFragment.Callback callback) {
        Intent intent;
        Class c = findTargetClass(view);
        if (c == null) return;
        intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtra(BASE_ACTIVITY_DATA_BUNDLE_KEY, bundle);
        }
        // The result returns through AssistFragment's callback, not through this activity's
        // onActivityResult.
        AssistFragment.startActivityForResult(intent, this, callback);
    }

    private Class<?> findTargetClass(String view) {
        try {
            return Class.forName(BASE_ACTIVITY_PACKAGE_NAME + view + BASE_ACTIVITY_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            dialogMessage("没有找到目标视图： " + view, SweetAlertDialog.ERROR_TYPE);
            return null;
        }
    }

    public String ikey(String key) {
        // Reads string extras from the bundle stored under the "data" key by startActivity.
        // Returns null when no bundle was passed or the key is absent.
        Bundle data = getIntent().getBundleExtra(BASE_ACTIVITY_DATA_BUNDLE_KEY);
        if (data != null) {
            return data.getString(key, null);
        }
        return null;
    }

    /**
     * Same lookup, but a null result is replaced by the caller's fallback.
     */
    public String ikey(String key, String def) {
        String data = ikey(key);
        if (data != null) {
            return data;
        }
        return def;
    }

}
