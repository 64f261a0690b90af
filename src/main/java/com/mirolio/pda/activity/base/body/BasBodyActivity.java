/*
 * Base for a module's line-entry screen: the user scans or types a goods code, the code resolves
 * and shows the goods, then the user enters a quantity (optionally in packs) and saves it as a
 * detail line of the current order. onCreate runs initData, initView and initEvent in that order,
 * then searches at once if a goods code was passed in. The state shared across methods is the
 * current goods and its saved detail (his). goodsShow sets both, goodsClear resets both, and
 * saveSuccess reads them after a save. Subclasses supply the search, the save, the order number,
 * the bill info and the Enter handlers for the quantity fields.
 */
package com.mirolio.pda.activity.base.body;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.logger.Logger;
import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.service.CommonDwloadDaoService;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.FieldUtils;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.wigdet.htextview.HTextView;
import com.mirolio.pda.wigdet.htextview.model.AnimateType;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xui.widget.toast.XToast;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

/**
 * T is the detail record type; its class is read from the generic superclass at startup, so a
 * concrete subclass must extend this class directly with a concrete T.
 */
@SuppressWarnings({"unchecked", "all"})
public abstract class BasBodyActivity<T, P extends IPresenter> extends TbarActivity<P> {

    // Read once when the class loads, so Application.getContext() must be set before any subclass
    // is used; NORMAL marks a saved line, WARNING a goods ready for entry, ERROR a cleared or
    // failed lookup.
    protected static final int COLOR_NORMAL = Application.getContext().getResources().getColor(R.color.darkGreen);
    protected static final int COLOR_WARNING = Application.getContext().getResources().getColor(R.color.darkYellow);
    protected static final int COLOR_ERROR = Application.getContext().getResources().getColor(R.color.darkRed);

    //region widget


    protected HTextView gdsname;

    protected EditText input;

    // Receives scanner results: a good read is put in the input and searched exactly like typed
    // text, while a failed read clears the goods with an error tip.
    @Override
    public void onBarcodeByRf(boolean success, String barcode) {
        if (success) {
            input.setText(barcode);
            prepareSearchGoods();
        } else {
            goodsClear("扫码错误，请重新扫码");
        }
    }

    // Result handler for the camera scan started from the input's right-side icon. A result other
    // than RESULT_OK leaves the screen unchanged, and an OK result with a blank barcode clears the
    // goods.
    private void onBarcodeByCamera(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            String barcode = data.getStringExtra("barcode");

            if (barcode == null || "".equals(barcode.trim())) {

                goodsClear( "扫码错误，请重新扫码");

            } else {

                input.setText(barcode);

                prepareSearchGoods();

            }
        }
    }

    // Shown only when enableInputPackQty() returns true; initData sets this.
    protected LinearLayout pkgContainer;

    protected EditText qty;

    // Pack count field; when pack entry is enabled, the watchers in initEvent keep it in step with
    // qty.
    protected EditText pkgqty;

    protected TextView gdsno;

    protected TextView gdsspec;

    protected TextView gdspack;

    protected TextView gdsunit;

    protected TextView packqty;

    // Shows the 1-based line number: the stored index plus one for an existing detail, or countD()
    // + 1 for a new goods.
    protected TextView index;

    // Quantity already saved for this goods in the current order; empty when the goods has no
    // saved line.
    protected TextView qtied;

    protected TextView pkgqtied;

    // Switching this on while goods and his are both set calls onModeChecked, which copies the
    // saved quantity into qty for editing.
    protected SwitchButton mode;

    protected Button save;

    // Triggered by the save button; saveSuccess reads goods and his, so both must still be set
    // when it is called.
    public abstract void save();

    //endregion

    //region property

    private Class<T> clazzD;

    // Header class of the order, derived from clazzD's name in initData and used only by isFinish.
    private Class<?> clazzH;

    // Saved detail record for the goods on screen, or null when the goods has no line yet or
    // nothing is loaded.
    protected T his;

    // Goods currently shown; null after goodsClear, which also disables the inputs and stops the
    // qty/pkgqty watchers from converting.
    protected Goods goods;

    protected InputMethodManager inputMethodManager;

    //当前设备是否启用物理键盘
    protected boolean enablePhysicalKeyBoard = "1".equals(Application.getPhysicalKeyBoardEable()) ? true : false;

    //是否启用包装数量输入(含包装量)
    protected boolean enableInputPackQty() {
        // Default keeps pack entry off; a subclass overrides it to show the pack field and link
        // qty with pkgqty. It is read in initData, initEvent, onModeChecked and saveSuccess, so it
        // should return the same value for the screen's whole life.
        return false;
    }

    //endregion

    //region construction

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the title is set and the widgets exist before initData touches
        // pkgContainer and initView appends to the title.
        super.onCreate(savedInstanceState);

        initData();

        initView();

        initEvent();

        // When ikey("gdsno") returns a code, it is searched right away; this runs after initEvent,
        // so the search finds the listeners and state ready.
        if (ikey("gdsno") != null) {
            input.setText(ikey("gdsno"));
            prepareSearchGoods();
        }

    }

    private void initData() {

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Takes the first type argument of the direct superclass; if the runtime class is not a
        // direct child with a concrete T, the casts throw ClassCastException.
        clazzD = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        //明细类名末位替换为H即为表头类名
        String clazzHName = clazzD.getName().substring(0, clazzD.getName().length() - 1).concat("H");

        // Example: a detail class x.y.OrderD gives x.y.OrderH. If no such header class exists,
        // onCreate fails with a RuntimeException.
        try {
            clazzH = Class.forName(clazzHName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        //是否启动包装量录入
        pkgContainer.setVisibility(enableInputPackQty() ? View.VISIBLE : View.GONE);

    }

    private void initView() {

        getDrawable(R.drawable.tip_expand).setBounds(0, 0, title.getLineHeight(), title.getLineHeight());

        // Appends to the module title set by TbarActivity.initView, which has already run inside
        // super.onCreate.
        title.append("-展开");

        // badgeShow may show the menu that TbarActivity hid. goodsClear("") then starts the screen
        // with no goods, disabled inputs and focus on the input.
        badgeShow();

        goodsClear("");

    }

    private void initEvent() {

        // Registered first so log() can report whether the soft keyboard is open.
        initKeyBoardStatusEvent();

        // The soft keyboard's search action and a hardware Enter both end in prepareSearchGoods.
        // The key listener consumes the down event and acts only on the up, so one press searches
        // once.
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                log("商品", false);
                prepareSearchGoods();
                handled = true;
            }
            return handled;
        });

        input.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                log("商品",true);
                prepareSearchGoods();
                return true;
            } else {
                return false;
            }
        });

        //点击输入框右侧图标调用摄像头扫码
        input.setOnTouchListener((View v, MotionEvent event) -> {

            // Index 2 is the right-hand compound drawable. A tap hits it when x is within the
            // icon's width left of the right padding; for example, width 400, paddingRight 10 and
            // icon 48 need x > 342.
            Drawable drawable = input.getCompoundDrawables()[2];

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (drawable != null) {
                    if (event.getX() > input.getWidth() - input.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        //置空让下一次操作从空输入框发起
                        input.setText("");
                        startActivityForResult("scan", this::onBarcodeByCamera);
                        return true;
                    }
                }
            }

            return false;

        });

        // Done action or Enter on qty goes to the subclass's clickEnterWithFocusOnQty, with the
        // same down/up handling as the goods input.
        qty.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                log("数量",false);
                clickEnterWithFocusOnQty();
                handled = true;
            }
            return handled;
        });

        qty.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                log("数量",true);
                clickEnterWithFocusOnQty();
                return true;
            } else {
                return false;
            }
        });

        // These listeners are attached only when pack entry is enabled, so qty and pkgqty are
        // synchronised only then.
        if (enableInputPackQty()) {

            pkgqty.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    log("数量", false);
                    clickEnterWithFocusOnPkgQty();
                    handled = true;
                }
                return handled;
            });

            pkgqty.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) return true;
                    log("数量", true);
                    clickEnterWithFocusOnPkgQty();
                    return true;
                } else {
                    return false;
                }
            });

            //包装量点击选定
            pkgqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中所有字符
                    pkgqty.setSelection(0, pkgqty.getText().length());
                }
            });

            //数量变化时同步换算包装数量
            qty.addTextChangedListener(new EditWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    // Only edits made while qty has focus are converted, which keeps the pkgqty
                    // watcher's writes to qty from looping back. Example: packqty 12 and qty 30
                    // give 30 / 12 = 2.500 at scale 3 before DecimalUtil.displayPrint. A zero pack
                    // size shows 0, and unparsable text empties pkgqty.
                    if (getCurrentFocus() == qty && goods != null) {

                        try {
                            BigDecimal pQty = new BigDecimal(goods.getPackqty());

                            if (pQty.compareTo(BigDecimal.ZERO) != 0) {

                                pkgqty.setText(DecimalUtil.displayPrint(new BigDecimal(s.toString())
                                        .divide(pQty, 3, RoundingMode.HALF_UP)
                                        .toString()));
                            } else {
                                pkgqty.setText("0");
                            }
                        } catch (Exception e) {
                            //NumberFormatException
                            pkgqty.setText("");
                        }

                    }

                }
            });

            pkgqty.addTextChangedListener(new EditWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    // Reverse direction, also gated on focus: packqty 12 times 2.5 packs gives
                    // 30.00 at scale 2 before display formatting; an unparsable value empties qty.
                    if (getCurrentFocus() == pkgqty && goods != null) {

                        qty.setText(s.toString());

                        try {
                            qty.setText(DecimalUtil.displayPrint(new BigDecimal(goods.getPackqty())
                                    .multiply(new BigDecimal(s.toString()))
                                    .divide(BigDecimal.ONE,2, RoundingMode.HALF_UP)
                                    .toString()));
                        } catch (Exception e) {
                            //NumberFormatException
                            qty.setText("");
                        }

                    }

                }
            });

        }

        // Opens the module's detail screen for the current order and does nothing when
        // getOrderno() is blank. On return, a finished order closes this screen; otherwise a goods
        // code sent back is searched again.
        menuIcon.setOnClickListener( v -> {

            String orderno = getOrderno();

            if (StringUtils.isTrimNotEmpty(orderno)) {

                Bundle bundle = new Bundle();

                bundle.putString("orderno", orderno);

                bundle.putString("invoker", "body");

                startActivityForResult(getModuleName() + ".detail", bundle, ( resultCode, args) -> {
                    if (isFinish()) {
                        finish();
                    } else if (resultCode == Activity.RESULT_OK) {
                        //明细界面回传商品条码，重新查询该商品
                        String gdsno = args.getStringExtra("gdsno");
                        if (StringUtils.isTrimNotEmpty(gdsno)) {
                            input.setText(gdsno);
                            prepareSearchGoods();
                        }
                    }
                });
            }
        });

        save.setOnClickListener(v -> {
            if (ClickUtils.clickable()) {
                save();
            }
        });

        // Only the switch turning on with both goods and his set enters edit mode; turning it off
        // does nothing here.
        mode.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            if (isChecked && goods != null && his != null) {
                onModeChecked();
            }
        });

        //点击标题显示订单信息
        this.title.setOnClickListener((v) -> {
            if (ClickUtils.clickable()) {
                // The bar is shown only when the subclass returns non-blank bill info.
                String billInfo = provideBillInfo();
                if (StringUtils.isTrimNotEmpty(billInfo)) {
                    CookieBar cookieBar = CookieBar.builder(this)
                            .setTitle("订单信息")
                            .setMessage(billInfo)
                            .setLayoutGravity(Gravity.BOTTOM)
                            .setBackgroundColor(R.color.darkGreen)
                            .setTitleColor(R.color.paleGray)
                            .show();
                    //通过反射设置消息文字左对齐
                    try {
                        // Reflection reaches the library's private fields mCookieView and
                        // mTvMessage to left-align the message; if either is missing, the
                        // exception is printed and the bar keeps its default alignment.
                        Field mCookieViewField = cookieBar.getClass().getDeclaredField("mCookieView");
                        mCookieViewField.setAccessible(true);
                        Object mCookieViewObject = mCookieViewField.get(cookieBar);
                        Field mTvMessage = mCookieViewObject.getClass().getDeclaredField("mTvMessage");
                        mTvMessage.setAccessible(true);
                        ((TextView)mTvMessage.get(mCookieViewObject)).setGravity(Gravity.LEFT);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    //endregion

    //region procedure

    public void prepareSearchGoods() {

        // Blank input is ignored. Otherwise prepareGoods resolves the code to candidates: with
        // none, searchGoods gets the raw text; with one, its gdsno; with several, a single-choice
        // list labelled barcode-name opens with the first item preselected.
        String gdsno = input.getText().toString();

        if ("".equals(gdsno.trim())) {
            return;
        }

        List<Goods> goods;

        try {

            goods = CommonDwloadDaoService.prepareGoods(gdsno);

        } catch (Exception e) {

            //业务异常清空重新录入，其他异常弹框提示
            if (e instanceof BizException) {
                // A BizException clears the screen with its message as the tip; any other failure
                // keeps the current goods and shows an error dialog.
                goodsClear("" + e.getMessage());
            } else {
                dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
            }

            return;
        }

        if (goods.size() == 0) {

            searchGoods(gdsno);

        } else if (goods.size() == 1) {

            searchGoods(goods.get(0).getGdsno());

        } else {

            String[] items = new String[goods.size()];

            for (int i = 0; i < goods.size(); i++) {
                items[i] = goods.get(i).getBarcode() + "-" + goods.get(i).getGdsname();
            }

            new MaterialDialog.Builder(this)
                    .title("请选择商品条码")
                    .items(items)
                    .icon(Objects.requireNonNull(AppCompatResources.getDrawable(Application.getContext(),R.mipmap.detail)))
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                        // which indexes the same list the labels were built from, so label and
                        // goods always match.
                        searchGoods(goods.get(which).getGdsno());
                        return true;
                    })
                    .positiveText("确定")
                    .show();

        }

    }

    //endregion

    //region procedure

    public abstract void searchGoods(String gdsno);

    public abstract String provideBillInfo();

    public abstract String getOrderno();

    // Finds the saved detail of the current order for a goods, using the detail class read from
    // the type argument.
    public T existD(String gdsno) {
        return CommonUploadDaoService.existD(clazzD, getOrderno(), gdsno);
    }

    // Number of detail lines saved for the current order; it drives the menu badge and the next
    // line number.
    public int countD() {
        return CommonUploadDaoService.countD(clazzD, getOrderno());
    }

    // True when the order header is finished; back and return from the detail screen then close
    // without asking.
    private boolean isFinish() {
        return CommonUploadDaoService.isFinish(clazzH, getOrderno());
    }

    //endregion

    //region common

    protected void goodsShow(Goods goods, T indetail) {

        // Stores goods and detail before the widgets change, because the mode listener and
        // onModeChecked read them; unchecking mode returns each new goods to plain entry.
        this.his = indetail;

        this.goods = goods;

        mode.setChecked(false);

        enableInputs(true);

        tipShow(goods.getGdsname(), COLOR_WARNING, AnimateType.SCALE);

        gdsno.setText(StringUtils.displayConcat("/", goods.getBarcode(), goods.getGdsno()));

        gdsspec.setText(StringUtils.display(goods.getGdsspec()));

        gdspack.setText(StringUtils.display(goods.getGdspack()));

        gdsunit.setText(StringUtils.display(goods.getGdsunit()));

        packqty.setText(StringUtils.display(DecimalUtil.display(goods.getPackqty())));

        if (indetail != null) {
            // The stored index is 0-based, so index 4 shows 5.
            index.setText(String.valueOf(FieldUtils.getInteger(indetail, "index") + 1));
            qtied.setText(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty")));
            try {
                BigDecimal packQty = new BigDecimal(goods.getPackqty());
                if (packQty.compareTo(BigDecimal.ZERO) != 0) {
                    // Pack value of the saved quantity: qty 30 with packqty 12 shows 2.500 (scale
                    // 3, half up). A zero or unparsable pack size blanks both pack fields.
                    pkgqtied.setText(DecimalUtil.displayPrint(new BigDecimal(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty"))).divide(packQty, 3, RoundingMode.HALF_UP).toString()));
                    pkgqty.setText(DecimalUtil.displayPrint(new BigDecimal(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty"))).divide(packQty, 3, RoundingMode.HALF_UP).toString()));
                } else {
                    pkgqtied.setText("");
                    pkgqty.setText("");
                }
            } catch (Exception e) {
                pkgqtied.setText("");
                pkgqty.setText("");
            }
        } else {
            // A new goods gets the next line number; for example, 3 saved lines show 4.
            index.setText(String.valueOf(countD() + 1));
            qtied.setText("");
            pkgqtied.setText("");
            pkgqty.setText("");
        }
    }

    //清空商品信息，并以info作为界面提示
    protected void goodsClear(String info) {

        // State is reset before the fields are cleared, so the qty and pkgqty watchers see goods
        // as null and skip conversion. The method ends with focus on the input and the soft
        // keyboard hidden, ready for the next scan.
        this.his = null;

        this.goods = null;

        mode.setChecked(false);

        enableInputs(false);

        tipShow(info, COLOR_ERROR, AnimateType.SCALE);

        gdsno.setText("");

        gdsspec.setText("");

        gdspack.setText("");
        gdsunit.setText("");

        packqty.setText("");

        index.setText("");

        qtied.setText("");

        qty.setText("");
        pkgqty.setText("");

        pkgqtied.setText("");

        input.setText("");

        input.requestFocus();

        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    protected void showColor(int color) {
        gdsno.setTextColor(color);
        gdsspec.setTextColor(color);
        gdspack.setTextColor(color);
        gdsunit.setTextColor(color);
        packqty.setTextColor(color);
        index.setTextColor(color);
    }

    // Re-enables the inputs and copies the saved qty (and its pack value when pack entry is on)
    // into the entry fields. It then focuses qty with all text selected, so typing replaces the
    // old value.
    protected void onModeChecked() {
        enableInputs(true);
        tipShow(goods.getGdsname(), COLOR_WARNING, AnimateType.SCALE);
        qty.setText(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty")));
        if (enableInputPackQty()) {
            try {
                BigDecimal packQty = new BigDecimal(goods.getPackqty());
                if (packQty.compareTo(BigDecimal.ZERO) != 0) {
                    pkgqty.setText(DecimalUtil.displayPrint(new BigDecimal(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty"))).divide(packQty, 3, RoundingMode.HALF_UP).toString()));
                } else {
                    pkgqty.setText("");
                }
            } catch (Exception e) {
                pkgqty.setText("");
            }
        }
        requestFocus(qty);
    }

    protected void enableInputs(boolean enable) {
        // Save, qty and pkgqty switch together, and the save background changes so the disabled
        // state is visible.
        save.setBackgroundResource(enable ? R.drawable.bg_rec_green : R.drawable.bg_rec_gray);
        save.setEnabled(enable);
        qty.setEnabled(enable);
        pkgqty.setEnabled(enable);
    }

    // Keeps goods and his but refreshes the badge and shows the saved quantity in qtied. The entry
    // fields are cleared for the next scan, and pkgqtied is recomputed from the saved qty when
    // pack entry is on.
    protected void saveSuccess() {
        badgeShow();
        tipShow(goods.getGdsname(), COLOR_NORMAL, AnimateType.SCALE);
        qtied.setText(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty")));
        mode.setChecked(false);
        enableInputs(false);
        input.setText("");
        qty.setText("");
        pkgqty.setText("");
        input.requestFocus();
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(),0);
        if (enableInputPackQty()) {
            try {
                BigDecimal packQty = new BigDecimal(goods.getPackqty());
                if (packQty.compareTo(BigDecimal.ZERO) != 0) {
                    pkgqtied.setText(DecimalUtil.displayPrint(new BigDecimal(DecimalUtil.dispaly(FieldUtils.getDouble(his, "qty"))).divide(packQty, 3, RoundingMode.HALF_UP).toString()));
                } else {
                    pkgqtied.setText("");
                }
            } catch (Exception e) {
                pkgqtied.setText("");
            }
        }
    }

    // Shows the menu icon and the saved line count when the order has any lines; otherwise hides
    // both.
    public final void badgeShow() {
        boolean show =  countD() > 0 ? true : false;
        if (show) {
            menuIcon.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.VISIBLE);
            menuText.setText(String.valueOf(countD()));
        } else {
            menuIcon.setVisibility(View.GONE);
            menuText.setVisibility(View.GONE);
        }
    }

    // Colors the detail fields and the animated name alike, so one color marks the state of the
    // whole goods block.
    public final void tipShow(String text, int typeColor, AnimateType type) {
        showColor(typeColor);
        this.gdsname.setTextColor(typeColor);
        this.gdsname.setAnimateType(type);
        this.gdsname.animateText(StringUtils.display(text));
    }

    // Focuses a field for entry; a null field is ignored.
    public final void requestFocus(EditText input) {

        if (input == null) return;


        input.requestFocus();
        //选中所有字符否则光标在最前端
        input.setSelection(0, input.getText().length());

        //物理键盘启用时立即隐藏软键盘，否则自动弹起软键盘
        if (enablePhysicalKeyBoard) {
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } else {
            //延迟50ms后再弹出软键盘
            input.postDelayed(() -> inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT), 50L);
        }
    }

    //endregion

    //region 物理按键支持判断

    public abstract void clickEnterWithFocusOnQty();

    public abstract void clickEnterWithFocusOnPkgQty();

    // Last Enter down event and its matching up; dispatchKeyEvent pairs them by down time.
    protected KeyEvent eventEnterDW;

    protected KeyEvent eventEnterUP;

    //回车键仅在同一次按下与抬起成对出现时才分发
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every Enter is consumed here. A down is remembered, and on the up only the up event is
        // passed on, and only if its down time matches the remembered down, so the key listeners
        // see one Enter per press and a stray up is dropped. Both records reset afterwards.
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
        }

        return super.dispatchKeyEvent(event);
    }

    //endregion

    //region exit

    @Override
    protected boolean enableScanBroadcast() {
        return true;
    }

    @Override
    protected void clickEscape() {
        // A finished order closes at once; otherwise the user must confirm, gets a warning toast,
        // and the screen closes with the order left unsubmitted.
        if (isFinish()) {
            finish();
        } else {
            dialogMessage(getModuleTitle() + "订单尚未提交，确定需要退出吗？", () -> {
                XToast.warning(BasBodyActivity.this, "请移步历史记录查看未上传订单").show();
                finish();
            }, null);
        }
    }

    //endregion

    //region 键盘事件

    private boolean softKeyboardOpened = false;

    // Rechecks on every layout pass, so softKeyboardOpened follows the keyboard as the window
    // resizes.
    private void initKeyBoardStatusEvent() {
        final View appRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        appRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> softKeyboardOpened = isSoftKeyboardOpened(appRootView));
    }

    private boolean isSoftKeyboardOpened(View appRootView) {
        final Rect rect = new Rect();
        appRootView.getWindowVisibleDisplayFrame(rect);
        final DisplayMetrics dm = appRootView.getResources().getDisplayMetrics();
        // The keyboard counts as open when more than 100dp of the root view lies below the visible
        // frame; at density 2.0 that is over 200 px.
        return appRootView.getBottom() - rect.bottom > 100 * dm.density;
    }
    //endregion

    protected void log(String buttonName, boolean isPhysicalButton) {
        // Records which field's Enter fired, whether it came from a key or the soft keyboard
        // action, and the tracked keyboard state.
        Logger.i("按钮类型：%s,键盘类型：%s,模拟键盘：%s", buttonName, isPhysicalButton ? "物理按钮" : "虚拟键盘", softKeyboardOpened ? "打开" : "关闭");
    }


    // No-op TextWatcher, so the watchers above need override only afterTextChanged.
    private static class EditWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override public void afterTextChanged(Editable s) { }
    }

}
