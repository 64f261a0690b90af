/*
 * Login activity that gates entry to the main screen. On create it fills in the version and shop
 * labels, wires input events and asks for storage or media permissions, and it asks the presenter
 * to check for an update only once those permissions are settled as granted. A shop must be chosen
 * before login can be submitted; it is chosen through the shop spinner, which syncs the shop list
 * from the server. The presenter's callbacks then decide whether the user may open the main screen
 * for that shop. An update the presenter finds is downloaded on a worker thread, and its progress
 * is reported back to the main thread through a Handler that ends by launching the package
 * installer.
 */
package com.mirolio.pda.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.constant.ConstantDatabase;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dialog.ChoseShopDialog;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.service.UpdateService;
import com.mirolio.pda.util.PermissionUtils;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Binding("activity_login")
public class View extends RootActivity<Contract.Presenter> implements Contract.View {
    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public void needUpdate(Integer versionCode, String versionName) {
        // The download starts when the warning dialog is dismissed, however it is closed. The
        // download call runs on a new thread and reports its progress through downloadHandler.
        dialogMessage("检测到新版本，点击确定更新程序", SweetAlertDialog.WARNING_TYPE).setOnDismissListener((d)-> {
                showProgress("开始下载数据...");
                new Thread(()-> {
                    UpdateService.post(downloadHandler);
                }).start();
        });
    }

    /**
     * Bound to the main looper so the download thread's messages can update progress and dialogs.
     * Values 0 and 1 carry progress text in obj, 2 ends the download and starts installation, and
     * 3 carries an error text.
     */
    private Handler downloadHandler  = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgress((String) msg.obj);
            } else if (msg.what == 1) {
                showProgress((String) msg.obj);
            } else if (msg.what == 2) {
                hideProgress();//结束更新，开始升级安装

                installAPK();

            } else if (msg.what == 3) {
                hideProgress();
                dialogMessage((String) msg.obj, SweetAlertDialog.ERROR_TYPE);
            }
        }
    };

    private void installAPK() {
        File file = new File(ConstantDatabase.DOWLOAD_APK_FILE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0新特性
                // On API 26 and above, the app needs the unknown-sources install permission. The
                // permission request returns at once, and the installer intent below is started
                // right after it.
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.mirolio.pda.fileProvider",file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Log.e("MainActivity", "小于24");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void loginSuccess() {
        // The access check uses the shop saved in Application. An admuser of "1" skips it;
        // otherwise the shop code must be in the user's shop list, so shop code A passes only if
        // shops contains A.
        Shop shop = Application.getShop();
        if ("1".equals(ConstantSession.userLogin.user.admuser)) {
            //如果是管理员，可以登录任意门店信息
            launchMain(shop);
        } else {
            if (ConstantSession.userLogin.shops != null && ConstantSession.userLogin.shops.contains(shop.getShopcode())) {
                launchMain(shop);
            } else {
                dialogMessage("当前用户无门店数据权限", SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    private void launchMain(Shop shop) {
        // The shop becomes session state before the main screen starts. When that screen returns,
        // with any result, the password field is cleared so it has to be typed again.
        ConstantSession.shop = shop;
        startActivityForResult("main", (code, intent) -> {
            password.setText("");
        });
    }

    @Override
    public void syncShopsSuccess(List<Shop> data) {
        // Picking a shop saves it through Application.setShop, which login() and loginSuccess
        // read, and updates the spinner text.
        new ChoseShopDialog(this, data, true) {
            @Override
            public void chose(Shop shop) {
                Application.setShop(shop);
                showShop(shop);
            }
        };
    }

    //设置[清理]按钮
    protected Button logout;
    //设置[用户名] 输入框
    protected EditText username;
    //设置[密码] 输入框
    protected EditText password;
    //设置[登录] 按钮
    protected Button login;
    // 设置[版本号] 文本标签
    protected TextView version;
    // 设置[系统设置] 文本标签
    protected TextView setting;
    // 设置[门店列表] 下拉列表
    protected MaterialSpinner shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        // The update check is reached only through this permission step: either directly when
        // nothing is missing, or from the permission result callback.
        checkAndRequestStoragePermissions();
    }

    /**
     * Registered in a field initializer because AndroidX requires launchers to be registered
     * before the activity is started. The callback receives one granted flag for each requested
     * permission.
     */
    private final ActivityResultLauncher<String[]> requestFilePermissionsLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
                // 检查所有权限是否都被授予
                final List<String> deniedPermissions = new ArrayList<>();

                for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
                    if (!entry.getValue()) {
                        deniedPermissions.add(entry.getKey());
                    }
                }

                // The update check runs only when every requested permission was granted;
                // otherwise each denied permission gets its own dialog.
                if (deniedPermissions.isEmpty()) {
                    presenter.checkUpdate();
                } else {
                    // 检查哪些权限被永久拒绝
                    for (String permission : deniedPermissions) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // 用户勾选了"不再询问"
                            showGoToSettingsDialog(permission);
                        } else {
                            // 用户暂时拒绝，但可以再次请求
                            showRationaleDialog(permission);
                        }
                    }
                }
        });

    private void checkAndRequestStoragePermissions() {
        final List<String> permissionsNeeded = new ArrayList<>();
        // The permission set depends on the API level. API 34 and above ask for images, video and
        // user-selected visual media, and API 33 asks for images and video. Older levels ask for
        // external storage read, and also for write when read is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14+
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            // 有权限需要请求
            requestFilePermissionsLauncher.launch(permissionsNeeded.toArray(new String[permissionsNeeded.size()]));
        } else {
            // 所有必要权限已授予
            presenter.checkUpdate();
        }
    }

    private void showRationaleDialog(String permission) {
        // Confirming reruns the whole permission check, which requests whatever is still missing
        // or goes on to the update check.
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage(PermissionUtils.getPermissionMessage(permission))
                .setPositiveButton("确定", (dialog, which) -> checkAndRequestStoragePermissions())
                .setNegativeButton("取消", null)
                .show();
    }

    private void showGoToSettingsDialog(String permission) {
        new AlertDialog.Builder(this)
                .setTitle("权限被永久拒绝")
                .setMessage("请在应用设置中手动授予" + PermissionUtils.getPermissionName(permission) + "权限")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens the system details page for this package, identified by a package:
                    // URI.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void initView() {
        // The CRLF break puts the device ID on the first line and the version code and name on the
        // second.
        version.setText("设备ID " + ConstantDevice.getDeviceID() + "\r\n"
                + "版本号 " + ConstantDevice.getVersionCode() + " 版本名称 " + ConstantDevice.getVersionName());
        // A shop saved in an earlier session is shown right away, so the user does not have to
        // pick it again.
        Shop shop = Application.getShop();
        if (shop != null) {
            showShop(shop);
        }
        username.requestFocus();
    }

    private void initEvent() {
        logout.setOnClickListener(v -> clickEscape());

        login.setOnClickListener(v -> login());
        username.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-up of Enter submits, so one press logs in once. The key-down is
                // still consumed so the Enter does not reach the field.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                login();
                return true;
            }
            return false;
        });
        password.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                login();
                return true;
            }
            return false;
        });
        setting.setOnClickListener(v -> {
            // Returning from the settings screen, with any result, reruns the permission check and
            // through it the update check.
            startActivityForResult("conf", (code, intent) -> {
                checkAndRequestStoragePermissions();
            });
        });
        shop.setOnClickListener(v -> {
            // Each tap fetches the shop list from the server, and the user's choice arrives
            // through syncShopsSuccess.
            presenter.syncShops();
        });
    }

    private void showShop(Shop shop)  {
        this.shop.setText(StringUtils.displayConcat(" - ", shop.getShopcode(), shop.getShopname()));
    }

    private void login() {
        // The checks run in order. A missing shop shows a warning, while an empty username or
        // password, as judged by StringUtils.isTrimEmpty, only moves focus to that field without a
        // message.
        Shop shop = Application.getShop();
        if (shop == null) {
            dialogMessage("请选择登陆门店！", SweetAlertDialog.WARNING_TYPE);
            return;
        }
        if (StringUtils.isTrimEmpty(username.getText().toString())) {
            username.requestFocus();
            return;
        }
        if (StringUtils.isTrimEmpty(password.getText().toString())) {
            password.requestFocus();
            return;
        }
        // The raw field text is passed as typed, without trimming.
        presenter.login(username.getText().toString(), password.getText().toString());
    }

    @Override
    protected void clickEscape() {
        // The clear button is wired to this method too, so both it and escape close the login
        // screen.
        finish();
    }
}
