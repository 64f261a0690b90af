/*
 * Goods lookup screen. A barcode can arrive from the scan broadcast, from the keyboard's search or
 * Enter key, or from a scan screen opened by the input's right-hand icon. prepareSearchGoods
 * narrows it to one code before the presenter queries the server. The presenter's callbacks fill
 * or clear the display and keep the last result in dto, which the depot, vendor and promotion
 * dialogs and the label print all read. Printing sends a label to a bonded Bluetooth printer on a
 * worker thread and reports back through printHandler on the main thread.
 */
package com.mirolio.pda.activity.gds;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dto.GdsGetGoodsDTO;
import com.mirolio.pda.module.dto.GoodsProm;
import com.mirolio.pda.service.CommonDwloadDaoService;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.GprinterTicketUtils;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.ToastUtils;
import com.mirolio.pda.wigdet.htextview.HTextView;
import com.mirolio.pda.wigdet.htextview.model.AnimateType;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

@Binding("activity_gds")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {
    /**
     * Last successful lookup result. It is set in searchGoodsSuccess and reset to null in
     * searchGoodsFailure; the detail dialogs and print do nothing while it is null.
     */
    private GdsGetGoodsDTO dto;

    protected HTextView gdsname;
    protected EditText input;
    protected TextView gdsno, gdsspec, gdspack, gdsunit, packqty, ven, memprice, saleprice, buyprice, pricer;
    protected CheckBox saleable, buyable, useable, dptable;
    protected LinearLayout containerDpt, containerPom, containerVen;
    protected TextView depotqty, moveprice;
    protected ImageView moreDpt, moreVen;
    protected TextView orderprice, promprice, promlist;
    protected ImageView moreProm;
    protected Button print;


    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public void onBarcodeByRf(boolean result, String barcode) {
        if (result) {
            input.setText(barcode);
            prepareSearchGoods(barcode);
        } else {
            searchGoodsFailure("扫码错误，请重新扫码");
        }
    }


    private void onBarcodeByInput() {
        String barcode = input.getText().toString();
        // Blank input is ignored. A non-blank value is passed on untrimmed, and the soft keyboard
        // is hidden only after the search has started.
        if (!"".equals(barcode.trim())) {
            prepareSearchGoods(barcode);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView calls displayClear, which touches every field view, so it must run after
        // super.onCreate.
        initView();
        initEvent();
    }

    private void initView() {
        displayClear();
    }

    private void initEvent() {

        // The soft keyboard's search action takes the same path as Enter.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onBarcodeByInput();
                return true;
            }
            return false;
        });

        input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-up starts a search; other Enter events are still consumed.
                // dispatchKeyEvent forwards Enter only as its ACTION_UP, so normally only that
                // event reaches this listener.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                onBarcodeByInput();
                return true;
            }
            return false;
        });
        input.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose x lies
            // within its width, measured from the right padding, counts as a tap on the icon.
            // Example: width 600, right padding 20 and a 48-wide icon mean any x above 532 hits
            // it.
            Drawable drawable = input.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (drawable != null && event.getX() > input.getWidth() - input.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    input.setText("");
                    // Opens the "scan" screen through the base class helper. A non-blank "barcode"
                    // extra in a RESULT_OK answer is searched, while the input stays empty because
                    // it was cleared just before.
                    startActivityForResult("scan", (resultCode, data) -> {
                        if (resultCode == RESULT_OK) {
                            String barcode = data.getStringExtra("barcode");
                            if (barcode != null && !"".equals(barcode.trim())) {
                                prepareSearchGoods(barcode);
                            }
                        }
                    });
                    return true;
                }
            }
            return false;
        });

        print.setOnClickListener(v -> {
            print();
        });

        containerDpt.setOnClickListener(v -> {
            // The depot dialog opens only with more than one depot, the same rule that shows
            // moreDpt; a single depot is already on screen.
            if (dto != null && dto.goodsDepots != null && dto.goodsDepots.size() > 1) {
                String[] items = new String[dto.goodsDepots.size()];
                for (int i = 0; i < dto.goodsDepots.size(); i++) {
                    GoodsDepot depot = dto.goodsDepots.get(i);
                    items[i] = "库区：" + depot.getDepotcode() + ",库存数量：" +
                            DecimalUtil.display(depot.getDepotqty()) + "，库存成本：" +
                            DecimalUtil.display(depot.getMoveprice());
                }
                new MaterialDialog.Builder(this).title("库存详情").items(items).show();
            }
        });

        containerPom.setOnClickListener(v -> {
            // Promotions open with one or more entries, since only the first one's price is shown
            // on screen. Each line is numbered from 1 and uses GoodsProm.toString.
            if (dto != null && dto.proms != null && dto.proms.size() > 0) {
                String[] items = new String[dto.proms.size()];
                for (int i = 0; i < dto.proms.size(); i++) {
                    String item = dto.proms.get(i).toString();
                    items[i] = "" + (i + 1) + ". " + StringUtils.display(item);
                }
                new MaterialDialog.Builder(this).title("促销明细")
                        .items(items).show();
            }
        });

        containerVen.setOnClickListener(v -> {
            // Like depots, vendors need more than one entry. The list also needs admuser "1"
            // because it shows purchase prices.
            if (dto != null && dto.goodsVens != null && dto.goodsVens.size() > 1) {

                if (!"1".equals(ConstantSession.userLogin.user.admuser)) {
                    ToastUtils.showToaset("你没有权限查看！");
                    return;
                }

                String[] items = new String[dto.goodsVens.size()];
                for (int i = 0; i < dto.goodsVens.size(); i++) {
                    GdsGetGoodsDTO.GoodsVen ven = dto.goodsVens.get(i);
                    // Each line joins vendor code and name with "-", then adds the order price,
                    // and adds the promotion price only when it is not null.
                    String item = StringUtils.displayConcat("-", ven.vencode, ven.venname)
                            + "采购价格【" + ven.orderprice + "】"
                            + (ven.promprice == null ? "" : " 采购促销【" + ven.promprice + "】");
                    items[i] = "" + (i + 1) + ". " + StringUtils.display(item);
                }
                new MaterialDialog.Builder(this).title("供应商采购价格明细")
                        .items(items).show();
            }
        });
    }

    @Override
    protected void clickEscape() {
        finish();
    }


    public void prepareSearchGoods(final String barcode) {
        // Blank or all-space codes stop here; prepareGoods is never called with them.
        if ("".equals(barcode.trim())) {
            return;
        }
        List<Goods> list;
        try {
            list = CommonDwloadDaoService.prepareGoods(barcode);
        } catch (Exception e) {
            e.printStackTrace();
            // A BizException is shown as a search failure, which also clears the display and dto.
            // Any other exception only raises a dialog and leaves the last result on screen.
            if (e instanceof BizException) {
                searchGoodsFailure("" + e.getMessage());
            } else {
                dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
            }
            return;
        }
        // No local goods sends the raw code to the server, and one sends its goods number. Several
        // open a single-choice list of barcode-name lines, and the picked entry is searched by
        // goods number.
        if (list.size() == 0) {
            searchGoods(barcode);
        } else if (list.size() == 1) {
            searchGoods(list.get(0).getGdsno());
        } else {
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i).getBarcode() + "-" + list.get(i).getGdsname();
            }
            new MaterialDialog.Builder(this)
                    .title("请选择商品条码").items(items)
                    .icon(AppCompatResources.getDrawable(Application.getContext(), R.mipmap.detail))
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                        searchGoods(list.get(which).getGdsno());
                        return true; // allow selection
                    })
                    .positiveText("确定").show();
        }
    }


    /**
     * Callers pass either the raw code or a goods number; either goes straight to the remote
     * query.
     */
    private void searchGoods(String barcode) {
        presenter.queryGoodsRemote(barcode);
    }

    @Override
    public void searchGoodsFailure(String message) {
        // Clearing dto first stops print and the detail dialogs from using the previous goods
        // after a failed lookup. The message appears in the name view in dark red with a falling
        // animation.
        dto = null;
        animateTip(message, getResources().getColor(R.color.darkRed), AnimateType.FALL);
        displayClear();
    }

    @Override
    public void searchGoodsSuccess(GdsGetGoodsDTO data) {
        dto = data;

        // The input is emptied and focused so the next scan starts fresh.
        input.setText("");
        input.requestFocus();

        Goods goods = data.goods;
        // The goods name takes the status slot in dark yellow, and the detail fields return to
        // black.
        animateTip(data.goods.getGdsname(), getResources().getColor(R.color.darkYellow), AnimateType.SCALE);
        changeDispalyColor(Color.BLACK);
        gdsno.setText(StringUtils.displayConcat("/", goods.getBarcode(), goods.getGdsno()));
        gdsspec.setText(StringUtils.display(goods.getGdsspec()));
        gdspack.setText(StringUtils.display(goods.getGdspack()));
        gdsunit.setText(StringUtils.display(goods.getGdsunit()));
        packqty.setText(DecimalUtil.display(goods.getPackqty()));

        GoodsShop goodsShop = data.goodsShop;
        ven.setText(StringUtils.displayDefaultConcat(goodsShop.getVenno(), goodsShop.getVenname()));
        memprice.setText(DecimalUtil.display(goodsShop.getMemberprice()));
        saleprice.setText(DecimalUtil.display(goodsShop.getSaleprice()));
        pricer.setText(StringUtils.display(goodsShop.getPricer()));


        // A flag counts as set only when its stored value is exactly "1". The boxes are enabled
        // again after displayClear disabled them.
        saleable.setChecked("1".equals(goodsShop.getSaleable()));
        buyable.setChecked("1".equals(goodsShop.getBuyable()));
        useable.setChecked("1".equals(goodsShop.getUseable()));
        dptable.setChecked("1".equals(goodsShop.getDepotable()));

        saleable.setEnabled(true);
        buyable.setEnabled(true);
        useable.setEnabled(true);
        dptable.setEnabled(true);

        // Purchase price is shown only when the user's admuser is "1"; other users see ***.
        if ("1".equals(ConstantSession.userLogin.user.admuser)) {
            buyprice.setText(DecimalUtil.display(goodsShop.getBuyprice()));
        } else {
            buyprice.setText("***");
        }

        List<GoodsDepot> goodsDepots = data.goodsDepots;
        // Only the first depot is shown inline, and moreDpt signals that the depot dialog has more
        // to list. With no depots the fields are blanked.
        if (goodsDepots != null && goodsDepots.size() > 0) {

            GoodsDepot depot = goodsDepots.get(0);
            depotqty.setText(DecimalUtil.display(depot.getDepotqty()));

            if ("1".equals(ConstantSession.userLogin.user.admuser)) {
                moveprice.setText(DecimalUtil.display(depot.getMoveprice()));
            } else {
                moveprice.setText("***");
            }
            moreDpt.setVisibility(goodsDepots.size() > 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        } else {
            depotqty.setText("");
            moveprice.setText("");
            moreDpt.setVisibility(android.view.View.GONE);
        }

        List<GdsGetGoodsDTO.GoodsVen> goodsVens = data.goodsVens;
        // As with depots, only the first vendor's prices appear, masked for non-admins, and
        // moreVen flags the rest.
        if (goodsVens != null && !goodsVens.isEmpty()) {

            GdsGetGoodsDTO.GoodsVen ven = goodsVens.get(0);
            // 非管理员不显示价格
            if ("1".equals(ConstantSession.userLogin.user.admuser)) {
                orderprice.setText(DecimalUtil.display(ven.orderprice));
                promprice.setText(DecimalUtil.display(ven.promprice));
            } else {
                orderprice.setText("***");
                promprice.setText("***");
            }
            moreVen.setVisibility(goodsVens.size() > 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        } else {
            orderprice.setText("");
            promprice.setText("");
            moreVen.setVisibility(android.view.View.GONE);
        }


        List<GoodsProm> proms = data.proms;
        // The first promotion's price is shown, and moreProm becomes visible whenever any
        // promotion exists, since the dialog opens for a single entry too. With none it becomes
        // INVISIBLE and keeps its space, while displayClear uses GONE.
        if (proms != null && proms.size() > 0) {
            promlist.setText(DecimalUtil.display(proms.get(0).promprice));
            moreProm.setVisibility(android.view.View.VISIBLE);
        } else {
            promlist.setText("");
            moreProm.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * gdsname doubles as a status line showing either the goods name or an error message, in the
     * color and animation the caller picks.
     */
    private void animateTip(String text, int color, AnimateType type) {
        gdsname.setTextColor(color);
        gdsname.setAnimateType(type);
        gdsname.animateText(StringUtils.display(text));
    }

    /**
     * Applies one color to the main detail fields; searchGoodsSuccess passes black.
     */
    private void changeDispalyColor(int color) {
        gdsno.setTextColor(color);
        gdsspec.setTextColor(color);
        gdspack.setTextColor(color);
        gdsunit.setTextColor(color);
        packqty.setTextColor(color);
        ven.setTextColor(color);
        memprice.setTextColor(color);
        saleprice.setTextColor(color);
        buyprice.setTextColor(color);
        pricer.setTextColor(color);
        depotqty.setTextColor(color);
        moveprice.setTextColor(color);
        orderprice.setTextColor(color);
    }

    /**
     * Empties every field, unchecks and disables the four flag boxes, and hides the more
     * indicators. dto is not touched here; searchGoodsFailure resets it itself.
     */
    protected void displayClear() {

        input.setText("");
        input.requestFocus();

        gdsno.setText("");
        gdsspec.setText("");
        gdspack.setText("");
        gdsunit.setText("");
        packqty.setText("");
        ven.setText("");
        memprice.setText("");
        saleprice.setText("");
        buyprice.setText("");
        pricer.setText("");


        saleable.setChecked(false);
        buyable.setChecked(false);
        useable.setChecked(false);
        dptable.setChecked(false);

        saleable.setEnabled(false);
        buyable.setEnabled(false);
        useable.setEnabled(false);
        dptable.setEnabled(false);

        depotqty.setText("");
        moveprice.setText("");
        moreDpt.setVisibility(android.view.View.GONE);

        moreVen.setVisibility(android.view.View.GONE);
        orderprice.setText("");
        promprice.setText("");

        promlist.setText("");
        moreProm.setVisibility(android.view.View.GONE);
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. It opens the Bluetooth setup screen and ignores the
     * result; print reads the MAC again each time, so a new printer takes effect on the next
     * print.
     */
    private ActivityResultLauncher<Intent> launcherBLT
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
            });

    private void print() {
        // With no MAC configured, the user is offered the printer setup screen instead of a print.
        String mac = Application.getMacAddress();
        if (mac == null || "".equals(mac.trim())) {
            dialogMessage("你尚未配置打印机，请点击确定配置蓝牙打印机", () -> {
                Intent intentBlue = new Intent(this, com.mirolio.pda.activity.blue.View.class);
                launcherBLT.launch(intentBlue);
            }, null);
            return;
        }
        // Nothing can be printed until a lookup has succeeded.
        if (dto == null) {
            ToastUtils.showToaset("请先查询商品");
            return;
        }
        // The printer is the bonded device with the stored MAC, reached over RFCOMM (SPP) as the
        // discount labels are.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // device stays null when there is no adapter, when Bluetooth is off, or when
        // BLUETOOTH_CONNECT is not granted on Android 12 and later. Otherwise it is the bonded
        // device whose address equals the stored MAC. A null device ends in the reconnect dialog
        // below.
        BluetoothDevice device = bt == null || !bt.isEnabled() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                ? null : bt.getBondedDevices().stream().filter(n -> mac.equals(n.getAddress())).findFirst().orElse(null);
        if (device == null) {
            dialogMessage("打印机连接失败，请检查打印机是否打开,如果需要重新绑定设备，请点击确定！",
                    () -> launcherBLT.launch(new Intent(this, com.mirolio.pda.activity.blue.View.class)), null);
            return;
        }
        // The label bytes are built from dto on the main thread before the worker starts, so the
        // worker never reads dto.
        Vector<Byte> label = GprinterTicketUtils.getLabel(this, dto);
        showProgress("正在打印，请稍后...");
        // Connecting and writing block, so they run on a plain thread. The outcome is posted to
        // printHandler, which hides the progress shown just above.
        new Thread(() -> {
            try {
                // The socket and its stream close on a failed connect or write too.
                try (BluetoothSocket sk = device.createRfcommSocketToServiceRecord(
                        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))) {
                    sk.connect();
                    // The Vector<Byte> is unboxed into a byte array because OutputStream.write
                    // takes byte[].
                    byte[] bytes = new byte[label.size()];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = label.get(i);
                    }
                    try (OutputStream os = sk.getOutputStream()) {
                        os.write(bytes);
                    }
                }
                // what 0 reports success; what 1 carries the error text in obj.
                printHandler.obtainMessage(0).sendToTarget();
            } catch (Exception e) {
                printHandler.obtainMessage(1, "打印出错" + e.getMessage()).sendToTarget();
            }
        }).start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An Enter press is consumed here. It reaches the views only as its ACTION_UP, and only if
        // the ACTION_DOWN of the same press was seen, matched by equal down times. Example: a DOWN
        // with down time 100 followed by an UP with down time 100 is forwarded, but an UP with no
        // stored DOWN is dropped. Both stored events reset after any UP, and every Enter event
        // returns true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                eventEnterDW = event;
                eventEnterUP = null;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                eventEnterUP = event;
            }
            if (eventEnterUP != null) {
                if (eventEnterDW != null && eventEnterDW.getDownTime() == eventEnterUP.getDownTime()) {
                    super.dispatchKeyEvent(event);
                }
                eventEnterDW = null;
                eventEnterUP = null;
            }

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The stored DOWN and UP of the current Enter press, used only by dispatchKeyEvent.
     */
    protected KeyEvent eventEnterDW, eventEnterUP;

    /**
     * Bound to the main looper, so hideProgress and the error dialog run on the UI thread even
     * though the worker thread sends the messages. Any what other than 0 is treated as a failure
     * whose obj is the message text.
     */
    private Handler printHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            if (msg.what != 0) {
                dialogMessage((String) msg.obj, SweetAlertDialog.ERROR_TYPE);
            }
        }
    };

    @Override
    protected boolean enableScanBroadcast() {
        return true;
    }
}
