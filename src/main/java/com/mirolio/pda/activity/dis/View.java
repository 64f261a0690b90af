/*
 * Drives a label-printing screen for marked-down goods. The operator enters or scans a numeric
 * barcode, picks a percentage discount or a fixed price, and enters a copy count; the screen then
 * prints labels over Bluetooth. onCreate loads the fresh-goods prefix and the fixed discount list,
 * prepares the view, wires key and editor listeners, and adds one radio button per fixed rate. The
 * print button, the Enter and search keys on the copy-count and discount fields, and clickEnter
 * all call validatePrint. validatePrint hands valid input to preparePrint, which encodes a new
 * barcode with a check digit, and print then connects to the printer on a worker thread that
 * reports back through printHandler. selectDiscountType and selectedRadioButtonId are state shared
 * by validation, encoding and the widgets.
 */
package com.mirolio.pda.activity.dis;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.flexbox.FlexboxLayout;
import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.SystemParaUtils;
import com.mirolio.pda.util.ToastUtils;
import com.mirolio.pda.util.printer.DiscountPrintUtils;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Screen side of Contract. The menu items, discount list and radio selection are fields read and
 * written by listeners on the main thread; only the socket work in the six-argument print runs on
 * another thread.
 */
@Binding("activity_dis")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {
    /**
     * The popup callback compares the chosen item with these static entries, so the same instances
     * must be added to items and tested there.
     */
    private static final AdapterItem MENU_DISCOUNT_TYPE = new AdapterItem(" 打折类型 ", AppCompatResources.getDrawable(Application.getContext(), R.mipmap.menu_discount_type));
    private static final AdapterItem MENU_PAIR_BLUE = new AdapterItem(" 蓝牙设置 ", AppCompatResources.getDrawable(Application.getContext(), R.mipmap.menu_pair_blue));
    /**
     * showDiscountTypeDialog stores only 0 or 1 here, and every check elsewhere treats any value
     * other than 0 as fixed-price mode.
     */
    private int selectDiscountType = 0; // 0:打折，1:一口价

    protected TextView discountLabel;

    protected EditText barcode;

    protected EditText discount;

    protected EditText printCount;

    protected Button print;
    protected FlexboxLayout flexboxLayout;

    /**
     * Read once in initData and may stay null; in that case preparePrint refuses percentage
     * discounts on 13-digit codes.
     */
    private String fresh_prefix_flag; // 生鲜商品编码前缀

    /**
     * Hold the last Enter press and release, so dispatchKeyEvent can forward a release only when
     * it matches the press.
     */
    protected KeyEvent eventEnterDW;
    protected KeyEvent eventEnterUP;

    /**
     * Id of the checked fixed-discount button, or -1 when none. The buttons sit in a FlexboxLayout
     * rather than a RadioGroup, so this id is used to uncheck the old button by hand.
     */
    private int selectedRadioButtonId = -1;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    /**
     * Fills the barcode field from an RFID read and puts the caret at the end; an empty read
     * leaves the field unchanged.
     */
    @Override
    public void onBarcodeByRf(boolean isNotEmpty, String rfid) {
        if (isNotEmpty) {
            barcode.setText(rfid);
            barcode.requestFocus();
            barcode.setSelection(rfid.length());
        }
    }

    /**
     * Receives the camera scan started by the barcode field's right-hand icon. The touch listener
     * has already cleared the field, so a cancelled or blank scan leaves it empty.
     */
    private void onBarcodeByCamera(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String scanResult = data.getStringExtra("barcode");
            if (scanResult != null && !"".equals(scanResult.trim())) {
                barcode.setText(scanResult);
                barcode.requestFocus();
                barcode.setSelection(scanResult.length());
            }
        }
    }

    @Override
    protected boolean enableScanBroadcast() {
        return true;
    }

    /**
     * initData runs first so the discount list exists before the radio buttons are built. If
     * parsing the list failed, it stays null and no buttons are added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();

        if (discounts != null && !discounts.isEmpty()) {
            // 添加单选按钮
            discounts.stream().forEach(n -> {
                // List entries are ten times the rate, so 85 becomes 8.5 and 80 becomes 8.0, which
                // formatNumber shows as 8; the button's tag keeps the raw 85 for the discount
                // field.
                BigDecimal discountValue = new BigDecimal(n).divide(BigDecimal.TEN, 1, RoundingMode.HALF_UP);
                addRadioButton(formatNumber(discountValue) + "折", String.valueOf(n));
            });
        }
    }


    /**
     * Strips trailing zeros and prints whole values without a point: 8.0 gives 8 and 8.50 gives
     * 8.5. Stripping 10 gives 1E+1 with scale -1, so toBigInteger prints it as 10 instead of
     * scientific notation.
     */
    public static String formatNumber(BigDecimal number) {
        BigDecimal stripped = number.stripTrailingZeros();
        if (stripped.scale() <= 0) {
            return stripped.toBigInteger().toString();
        }
        return stripped.toString();
    }

    private void initData() {
        try {
            this.fresh_prefix_flag = SystemParaUtils.getSystemPara("303");
            // Forces the toast below when the parameter is absent; preparePrint checks it again
            // for 13-digit codes.
            if (this.fresh_prefix_flag == null || this.fresh_prefix_flag.trim().isEmpty()) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            ToastUtils.showToaset("电子称商品编码前缀(系统参数303)没有设置");
        }

        // Splits the user's rates on semicolons and multiplies each by ten, truncating:
        // "9.5;8.5;8;8.0" gives [95, 85, 80] after keeping values from 2 to 99, dropping
        // duplicates and sorting in descending order. One unparsable entry aborts the whole parse
        // and leaves discounts null.
        try {
            this.discounts = Arrays.stream(ConstantSession.userLogin.discounts.split(";"))
                    .map(n -> new BigDecimal(n.trim()).multiply(BigDecimal.TEN).intValue())
                    .filter(n -> n > 1 && n < 100)
                    .distinct()
                    .sorted(Comparator.reverseOrder())
                    .collect(Collectors.toList());

        } catch (Exception e) {
            ToastUtils.showToaset("系统参数【975】配置【折扣机固定折率列表】有误");
        }
    }

    private void initView() {
        // Applies percentage mode, the initial value of selectDiscountType, setting the label,
        // hint and input type before focusing the barcode field. It then registers the two entries
        // the menu popup lists.
        onDiscountTypeChanged();
        barcode.setText("");
        barcode.requestFocus();

        menuIcon.setVisibility(android.view.View.VISIBLE);
        items.add(MENU_DISCOUNT_TYPE);
        items.add(MENU_PAIR_BLUE);
    }

    private void initEvent() {
        this.initKeyBoardStatusEvent();
        print.setOnClickListener(v -> {
            validatePrint();
        });

        // On the barcode field, the IME search action only moves focus to the discount field, and
        // only when a code is present; it does not print.
        barcode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!barcode.getText().toString().isEmpty()) {
                    discount.requestFocus();
                }
                return true;
            }
            return false;
        });

        barcode.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // The key-down event is consumed without acting, so each physical Enter moves
                // focus once, on release.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                if (!barcode.getText().toString().isEmpty()) {
                    discount.requestFocus();
                }
                return true;
            }
            return false;
        });

        barcode.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose x falls
            // within that icon's width at the right edge clears the field and opens the scanner;
            // touches anywhere else reach the normal EditText handling.
            Drawable drawableRight = barcode.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP && drawableRight != null
                    && event.getX() > (barcode.getWidth() - barcode.getPaddingRight() - drawableRight.getIntrinsicWidth())) {
                barcode.setText("");
                // 弹出扫描活动
                startActivityForResult("scan", this::onBarcodeByCamera);
                return true;
            }
            return false;
        });

        // In the copy-count and discount fields, the search action and a released Enter both run
        // the full validation and print, the same path as the print button.
        printCount.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                validatePrint();
                return true;
            }
            return false;
        });

        printCount.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                validatePrint();
                return true;
            }
            return false;
        });

        discount.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                validatePrint();
                return true;
            }
            return false;
        });

        discount.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                validatePrint();
                return true;
            }
            return false;
        });

        // 右上角菜单
        menuIcon.setOnClickListener(v -> {
            // Taps rejected by ClickUtils.clickable do nothing; otherwise the chosen item is
            // matched against the two static entries.
            new XUISimplePopup<>(this, items)
                    .create((adapter, item, position) -> {
                        if (ClickUtils.clickable()) {
                            if (MENU_DISCOUNT_TYPE.equals(item)) {
                                showDiscountTypeDialog();
                            } else if (MENU_PAIR_BLUE.equals(item)) {
                                startActivity("blue");
                            }
                        }
                    })
                    .setHasDivider(true)
                    .show(menuIcon);
        });
    }

    private void showDiscountTypeDialog() {
        // The list index maps directly onto selectDiscountType, 0 for discount and 1 for fixed
        // price. The dialog always opens with index 0 preselected, whatever the current mode.
        new MaterialDialog.Builder(this)
                .title("请选择折扣类型...")
                .items("折扣", "一口价")
                .itemsCallbackSingleChoice(0, (dialog, view, i, text) -> {
                    if (i < 0 || i > 1) {
                        ToastUtils.showToaset("选择的折扣类型有误！", Toast.LENGTH_LONG);
                    } else {
                        selectDiscountType = i;
                        onDiscountTypeChanged();
                    }
                    return true;
                })
                .positiveText("确定")
                .negativeText("取消")
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .show();
    }

    private void onDiscountTypeChanged() {
        // Switching modes always clears the discount field. Discount mode also unchecks any
        // fixed-rate button and allows digits only. Fixed-price mode hides the button row with
        // INVISIBLE, which keeps its space, and allows a decimal point.
        if (selectDiscountType == 0) { // 打折
            if (selectedRadioButtonId != -1) {
                RadioButton selectedRadioButton = findViewById(selectedRadioButtonId);
                if (selectedRadioButton != null) {
                    selectedRadioButton.setChecked(false);
                }
            }
            flexboxLayout.setVisibility(android.view.View.VISIBLE);
            discountLabel.setText("请输入折扣(1-99)/%,85表示打8.5折");
            discount.setText("");
            discount.setHint("请输入折扣...");
            this.discount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else { // 一口价
            flexboxLayout.setVisibility(android.view.View.INVISIBLE);
            this.discountLabel.setText("请输入一口价(0.01元-999.99元)");
            this.discount.setText("");
            this.discount.setHint("请输入一口价...");
            this.discount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Checks the barcode, then the copy count, then the discount, stopping at the first failure
     * with a toast and focus on the bad field. Only a full pass reaches preparePrint, and any
     * exception it throws is shown in an error dialog.
     */
    private void validatePrint() {
        String barcodeText = barcode.getText().toString().trim();
        if (barcodeText.isEmpty()) {
            barcode.requestFocus();
            ToastUtils.showToaset("请输入要打折商品的原条码");
            return;
        }

        if (!barcodeText.matches("\\d+")) {
            barcode.requestFocus();
            ToastUtils.showToaset("要打折商品的原条码必须为数字");
            return;
        }

        // A 20-digit code keeps only its first 13 digits, so 12345678901234567890 becomes
        // 1234567890123. Every other length must already be 5 to 13 digits.
        if (barcodeText.length() == 20) {
            barcodeText = barcodeText.substring(0, 13);
        }
        if (barcodeText.length() > 13 || barcodeText.length() < 5) {
            barcode.requestFocus();
            ToastUtils.showToaset("当前条码不合法(5-13位)");
            return;
        }

        String printCountStr = printCount.getText().toString();
        if (printCountStr.trim().isEmpty()) {
            printCount.requestFocus();
            ToastUtils.showToaset("请输入要打印的数量");
            return;
        }

        int printCount;
        try {
            // Non-numeric text and values beyond int range throw here and get the same message as
            // an out-of-range count.
            printCount = Integer.parseInt(printCountStr);
            if (printCount < 1 || printCount > 1024) {
                this.printCount.requestFocus();
                ToastUtils.showToaset("打印数量输入错误，请输入1-1024之间的整数");
                return;
            }
        } catch (Exception e) {
            this.printCount.requestFocus();
            ToastUtils.showToaset("打印数量输入错误，请输入1-1024之间的整数");
            return;
        }

        String discountStr = discount.getText().toString();
        if (discountStr.trim().isEmpty()) {
            discount.requestFocus();
            if (selectDiscountType == 0) {
                ToastUtils.showToaset("请输入折扣");
            } else {
                ToastUtils.showToaset("请输入一口价");
            }
            return;
        }

        BigDecimal discountValue;
        try {
            // BigDecimal keeps the scale as typed, so the later decimal checks see "85.0" and
            // "12.345" exactly as entered.
            discountValue = new BigDecimal(discountStr);
        } catch (Exception e) {
            if (selectDiscountType == 0) {
                ToastUtils.showToaset("输入的折扣有误");
            } else {
                ToastUtils.showToaset("请输入一口价有误");
            }
            discount.requestFocus();
            return;
        }

        if (selectDiscountType == 0) { // 打折：1-99
            // Discount mode takes whole numbers from 1 to 99, the percentage of the price that is
            // kept. "85.0" equals 85 but still fails the decimal check because its string form
            // contains a point.
            if (discountValue.compareTo(new BigDecimal("1")) < 0 || discountValue.compareTo(new BigDecimal("99")) > 0) {
                ToastUtils.showToaset("输入的折扣有误1-99");
                discount.requestFocus();
                return;
            } else if (discountValue.toString().contains(".")) {
                ToastUtils.showToaset(" 折扣不允许输入小数");
                discount.requestFocus();
                return;
            }else {
                // Without the change-price permission, the value must be one of the configured
                // fixed rates. If that list failed to load, every discount is refused for such
                // users.
                if (!hasChangePriceFun() && (discounts == null || !discounts.contains(discountValue.intValue()))) {
                    // 无调价权限 只能输入列表中对应的固定折扣
                    XToastUtils.error("当前用户无【折扣机调价权限】只能输入列表中固定折扣");
                    discount.requestFocus();
                    return;
                }
            }

        } else { // 一口价处理
            // Fixed-price mode accepts 0.01 to 999.99 with at most two decimals: "12.345" splits
            // into "12" and "345" and is rejected, while "12.34" passes.
            if (discountValue.compareTo(new BigDecimal("0.01")) < 0 || discountValue.compareTo(new BigDecimal("999.99")) > 0) {
                ToastUtils.showToaset("请输入一口价有误");
                discount.requestFocus();
                return;
            } else if (discountValue.toString().split("\\.").length == 2
                    && discountValue.toString().split("\\.")[1].length() > 2) {
                ToastUtils.showToaset("一口价最多输入2位小数");
                discount.requestFocus();
                return;
            } else {
                // Users without the permission must use a 13-digit code and may not go below the
                // five digits at positions 7 to 11 times 0.006. For example, digits 01250 give
                // 1250 × 0.006 = 7.5, so 7.49 is refused and 7.50 is allowed.
                if (!hasChangePriceFun()) {
                    if (barcodeText.length() >= 13) {
                        BigDecimal minPrice;
                        try {
                            minPrice = new BigDecimal(barcodeText.substring(7, 12))
                                    .multiply(new BigDecimal("0.006"));
                        } catch (Exception e) {
                            XToastUtils.error("当前用户无【折扣机调价权限】,输入的条码无法解析价格,不允许调价");
                            discount.requestFocus();
                            return;
                        }
                        if (discountValue.compareTo(minPrice) < 0) {
                            XToastUtils.error("当前用户无【折扣机调价权限】,当前商品最低一口价不能小于:" + minPrice.stripTrailingZeros().toPlainString());
                            discount.requestFocus();
                            return;
                        }
                    } else {
                        XToastUtils.error("当前用户无【折扣机调价权限】,只能输入13位或20位条码,不允许调价");
                        discount.requestFocus();
                        return;
                    }
                }
            }
        }

        try {
            preparePrint(barcodeText, discountValue, printCount, ConstantSession.userLogin.user.userid);
        } catch (Exception e) {
            dialogMessage("打印出错：" + e.getMessage(), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Builds the label code from the 13-digit base code, a one-digit mode flag, a five-digit value
     * and a check value from EndeUtil.parityCheck, then passes it to print with the rate and price
     * text. In discount mode, a 13-digit code that starts with the fresh prefix also gets a
     * discounted price derived from its digits.
     */
    private void preparePrint(String barcode, BigDecimal discountValue, int printCount, String userid) {
        StringBuilder printBarcode = new StringBuilder();
        String price = null, newDiscount, oldDiscount;
        if (selectDiscountType == 0) { // 打折处理
            if (barcode.length() == 13) { // 如果是13位，需要检查是否生鲜码
                if (fresh_prefix_flag == null || fresh_prefix_flag.trim().isEmpty()) {
                    ToastUtils.showToaset("电子称商品编码前缀(系统参数303)没有设置");
                    return;
                }
                if (barcode.startsWith(this.fresh_prefix_flag)) { // 生鲜商品
                    // Digits 7 to 11 are multiplied by the discount, divided by 10000 and rounded
                    // half up to two places. For example, 01250 at 85 gives 1250 × 85 / 10000 =
                    // 10.625, which becomes 10.63. Other 13-digit codes leave price null.
                    price = new BigDecimal(barcode.substring(7, 12))
                            .multiply(discountValue)
                            .divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)
                            .toString();
                }
            } else { // 不足13位前面补零
                // Codes of 5 to 12 digits are left-padded with zeros to 13, so 12345 becomes
                // 0000000012345.
                barcode = String.format("%013d", Long.parseLong(barcode));
            }

            // 折让百分比
            newDiscount = String.format("%05d", 100 - discountValue.intValue());
            // 折扣率(如8.5)
            oldDiscount = discountValue.divide(new BigDecimal(10), 1, RoundingMode.HALF_UP).toString();
        } else { // 一口价处理
            if (barcode.length() < 13) { // 不足13位前面补零
                barcode = String.format("%013d", Long.parseLong(barcode));
            }

            // 一口价(分)
            newDiscount = String.format("%05d", discountValue.multiply(new BigDecimal(100)).intValue());
            // 一口价
            price = discountValue.setScale(2).toString();
            oldDiscount = null;
        }

        // 条码 + 类型标志(1:打折,3:一口价) + 折让/价格 + 校验位
        printBarcode.append(barcode).append((selectDiscountType == 0 ? "1" : "3")).append(newDiscount);
        String printBarcodeValue = EndeUtil.parityCheck(printBarcode.toString()).intValue() + "";
        printBarcode.append(printBarcodeValue);
        print(oldDiscount, price, printBarcode.toString(), userid, printCount);
    }

    /**
     * Runs on the main thread. It requires a Bluetooth adapter, the connect permission on Android
     * 12 and later, an enabled adapter and a stored printer address; when any is missing it offers
     * to open Bluetooth setup. It then looks up the bonded device with that address and starts a
     * worker thread for the socket work.
     */
    private void print(String discount, String price, String printBarcode, String userid, int printCount) {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null) {
            ToastUtils.showToaset("您的设备不支持蓝牙");
            return;
        }

        // BLUETOOTH_CONNECT is a runtime permission only from API 31, so earlier versions check
        // just the adapter state and the stored address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || !bt.isEnabled() || Application.getMacAddress() == null || Application.getMacAddress().trim().isEmpty()) {
                this.dialogMessage("打印机连接失败，请检查打印机是否打开,如果需要重新绑定设备，请点击确定！"
                        , () -> startActivity("blue")
                        , null);
                return;
            }
        } else {
            if (!bt.isEnabled() || Application.getMacAddress() == null || Application.getMacAddress().trim().isEmpty()) {
                this.dialogMessage("打印机连接失败，请检查打印机是否打开,如果需要重新绑定设备，请点击确定！"
                        , () -> startActivity("blue")
                        , null);
                return;
            }
        }

        // Only devices that are already bonded are searched, so a stored address of an unpaired
        // printer ends in the not-bound toast.
        BluetoothDevice device = bt.getBondedDevices().stream()
                .filter(n -> Application.getMacAddress().equals(n.getAddress())).findFirst().orElse(null);
        if (device == null || !bt.isEnabled()) {
            ToastUtils.showToaset("你没有绑定蓝牙打印机");
            return;
        }

        // 在子线程中连接打印机并打印
        new Thread(new Runnable() {
            @Override
            public void run() {
                print(device, discount, price, printBarcode, userid, printCount);
            }
        }).start();
    }

    /**
     * Bound to the main looper so the worker thread can drive the progress dialog and fields.
     * Codes 0 and 1 show their text as progress, 2 clears the barcode for the next item, and 3
     * shows the error text in a dialog.
     */
    private final Handler printHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 开始连接
                case 1: // 开始打印
                    showProgress((String) msg.obj);
                    break;
                case 2: // 结束打印
                    hideProgress();
                    barcode.setText("");
                    barcode.requestFocus();
                    break;
                case 3: // 停止打印 + 错误弹窗
                    hideProgress();
                    dialogMessage((String) msg.obj, SweetAlertDialog.ERROR_TYPE);
                    break;
            }
        }
    };

    /**
     * Runs off the main thread, so every UI update goes through printHandler. connect blocks until
     * it succeeds or throws. The text from DiscountPrintUtils is sent as GBK bytes in a single
     * write, and any failure closes the socket and posts code 3 with the exception message.
     */
    private void print(BluetoothDevice device, String discount, String price, String printBarcode, String userid, int printCount) {
        BluetoothSocket sk = null;
        try {

            printHandler.obtainMessage(0, "正在链接打印机，请稍后...").sendToTarget();

            // Opens an RFCOMM socket to the bonded printer using a fixed service UUID.
            sk = device.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            sk.connect();

            printHandler.obtainMessage(1, "正在打印，请稍后...").sendToTarget();

            // 获取打印内容
            String tmp = DiscountPrintUtils.discount(discount, price, printBarcode, userid, printCount);

            OutputStream os = sk.getOutputStream();
            os.write(tmp.getBytes("GBK"));

            os.close();
            sk.close();

            printHandler.obtainMessage(2, "打印完成").sendToTarget();

        } catch (Exception e) {
            // Closing the socket also closes its stream.
            if (sk != null) try { sk.close(); } catch (Exception ignored) { }
            printHandler.obtainMessage(3, "打印出错" + e.getMessage()).sendToTarget();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) { //按下保存
                this.eventEnterDW = event;
                this.eventEnterUP = null;
            }

            if (event.getAction() == KeyEvent.ACTION_UP) { //抬起保存
                this.eventEnterUP = event;
            }

            if (this.eventEnterUP != null) {
                if (this.eventEnterDW != null) {
                    if (this.eventEnterDW.getDownTime() == this.eventEnterUP.getDownTime()) {
                        super.dispatchKeyEvent(event);
                    }
                }
                this.eventEnterDW = null;
                this.eventEnterUP = null;
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean softKeyboardOpened = false;

    /**
     * Recomputes softKeyboardOpened on every global layout of the content view.
     */
    private void initKeyBoardStatusEvent() {
        android.view.View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> softKeyboardOpened = isSoftKeyboardOpened(rootView));
    }

    /**
     * Treats the keyboard as open when the visible frame ends more than 100 dp above the root
     * view's bottom; at density 2.0 that means a gap over 200 px.
     */
    private boolean isSoftKeyboardOpened(android.view.View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        return (rootView.getBottom() - r.bottom) > (metrics.density * 100);
    }

    /**
     * The base class's Enter hook runs the same validation as the print button; Escape closes the
     * screen.
     */
    @Override
    protected void clickEnter() {
        validatePrint();
    }

    @Override
    protected void clickEscape() {
        finish();
    }

    // 右上角菜单项
    private final List<AdapterItem> items = new ArrayList<>();
    // 固定折扣率列表
    private List<Integer> discounts;

    // 创建单选按钮并添加到FlexboxLayout
    private void addRadioButton(String text, String value) {
        // 创建单选按钮
        RadioButton radioButton = new RadioButton(this);
        // generateViewId gives each button a unique id, which onRadioButtonSelected uses to find
        // and uncheck the previous choice. The tag holds the raw rate, such as "85", that is
        // copied into the discount field.
        radioButton.setId(android.view.View.generateViewId());
        radioButton.setText(text);
        radioButton.setTag(value);
        // 设置样式和属性
        customizeRadioButton(radioButton);
        radioButton.setTextSize(16); // 更大字体
        // 布局参数
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        // 更大的内边距和外边距
        params.setMargins(0, 16, 32, 16);
        // 可设置固定宽度（可选）
        radioButton.setWidth(200);
        // setWidth, setHeight and the margins above take pixels, so each tile is 200 × 98 px
        // whatever the screen density.
        radioButton.setHeight(98);
        radioButton.setLayoutParams(params);
        // 设置点击选中
        radioButton.setOnClickListener(v -> onRadioButtonSelected(radioButton));
        // 添加进入动画
        addButtonAnimation(radioButton);
        // Buttons are appended in list order, which is highest rate first.
        flexboxLayout.addView(radioButton);

    }

    // 自定义单选按钮样式
    private void customizeRadioButton(RadioButton radioButton) {
        // 未选中状态背景
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(8);
        normalDrawable.setStroke(2, getColor(R.color.paleGray));
        normalDrawable.setColor(getColor(R.color.paleGray));

        // 选中状态背景
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setShape(GradientDrawable.RECTANGLE);
        checkedDrawable.setCornerRadius(8);
        checkedDrawable.setStroke(2, getColor(R.color.paleBlue));
        checkedDrawable.setColor(getColor(R.color.paleBlue));

        // 状态列表（支持选中/未选中）
        android.graphics.drawable.StateListDrawable stateDrawable = new android.graphics.drawable.StateListDrawable();
        // A state list uses the first matching entry, so the checked state must come before the
        // empty catch-all entry.
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateDrawable.addState(new int[]{}, normalDrawable);

        // Once the radio circle is removed, this background is the only visual sign of which tile
        // is checked.
        radioButton.setBackground(stateDrawable);

        // 移除默认radio样式
        radioButton.setButtonDrawable(null);
        radioButton.setPadding(32, 16, 32, 16);
        // 文字颜色（可选）
        radioButton.setTextColor(getColorStateList(R.color.colorAccent));
    }

    // 按钮进入动画
    private void addButtonAnimation(android.view.View view) {
        // Starts each button at 80% size and grows it to full size over 300 ms as it is added.
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
    }

    // 选中单选按钮并填入折扣
    private void onRadioButtonSelected(RadioButton radioButton) {
        // Single selection is kept by hand: the previous button is unchecked before the new one is
        // checked. The tag value then replaces whatever was typed, with the caret moved to the
        // end.
        if (selectedRadioButtonId != -1) {
            RadioButton selectedRadioButton = findViewById(selectedRadioButtonId);
            if (selectedRadioButton != null) {
                selectedRadioButton.setChecked(false);
            }
        }
        radioButton.setChecked(true);
        selectedRadioButtonId = radioButton.getId();
        discount.setText((String)radioButton.getTag());
        discount.setSelection(discount.getText().toString().length());
        animateSelection(radioButton);
    }

    // 选择动画
    private void animateSelection(RadioButton radioButton) {
        // Scales the tapped button up to 110% and back within 200 ms.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        scaleAnim.setDuration(200);
        scaleAnim.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            radioButton.setScaleX(scale);
            radioButton.setScaleY(scale);
        });
        scaleAnim.start();
    }

    /**
     * 校验是否有改价权限
     */
    private boolean hasChangePriceFun() {
        // Grants the permission only when the user's function list contains "ZAR"; a null or empty
        // list means the user lacks it.
        List<String> userFuns = ConstantSession.userLogin.funs;
        if (Objects.nonNull(userFuns) && !userFuns.isEmpty()) {
            if (userFuns.contains("ZAR".toUpperCase())) {
                return true;
            }
        }

        return false;
    }
}
