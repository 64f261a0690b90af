/*
 * Drives the screen for entering one goods line on a receiving order. A barcode goes to the
 * presenter, and a successful lookup stores the purchase-order line (ogd), supplier prices (ven)
 * and priceType. It then fills order quantity and price, a default quantity, an inbound price and
 * a production date. On save, quantity, price and date are validated in that order, passed with
 * the lookup state to presenter.mergeD, and the result replaces his. The same priceType rule sets
 * both the suggested price and the highest price the validator accepts.
 */
package com.mirolio.pda.activity.rec.body;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.dl.OgdD;
import com.mirolio.pda.module.dto.RecGetGoodsDTO;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.util.DateUtils;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 收货商品体
 */
@Binding("activity_rec_body")
public class View extends BasBodyActivity<RecD, Contract.Presenter> implements Contract.View {
    protected TextView orderqty;//采购数量
    protected TextView orderpri;//采购价格
    protected EditText pri;//入库价格
    protected TextView pried;//上次入库价
    protected EditText procdate;//生产日期
    /**
     * Purchase-order line from the last successful lookup; null when the goods are not on an
     * order, which switches quantity and price rules to their no-order branches.
     */
    private OgdD ogd;
    /**
     * Supplier prices from the last lookup; read by getMinVenPrice for both the suggested price
     * and the price ceiling.
     */
    private GoodsVen ven;
    private String priceType;//1=进货单价(低) 0=采购单价

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter(getIntent());
    }

    @Override
    public String getOrderno() {
        return presenter.getOrderno();
    }

    @Override
    public void searchGoods(String gdsbarno) {
        presenter.searchGoods(gdsbarno);
    }

    @Override
    public String provideBillInfo() {
        return presenter.getBillInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences procdate and pri, so it runs only after the base activity's
        // onCreate.
        initEvent();
    }

    private void initEvent() {
        procdate.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save();
                return true;
            }
            return false;
        });
        procdate.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // ACTION_DOWN of Enter is consumed without acting, so one key press triggers only
                // one save, on ACTION_UP.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                save();
                return true;
            }
            return false;
        });
        procdate.setOnTouchListener((v, event) -> {
            // Index 2 is the right-hand compound drawable. With width 300, right padding 10 and a
            // 24-wide icon, only touches with x > 266 open the calendar.
            Drawable drawable = procdate.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP && drawable != null && event.getX() > (procdate.getWidth() - procdate.getPaddingRight() - drawable.getIntrinsicWidth())) {
                Bundle bundle = new Bundle();
                // The current text is handed to the calendar as its starting date.
                bundle.putString("ymd", procdate.getText().toString());
                bundle.putString("title", "请选择生产日期");
                startActivityForResult("calendar", bundle, (resultCode, intent) -> {
                    if (resultCode == RESULT_OK) {
                        String date = intent.getStringExtra("date");
                        procdate.setText(date);
                        procdate.setSelection(procdate.getText().length());

                        // Focus returns to the date field but the soft keyboard is hidden, since
                        // the value came from the picker.
                        procdate.requestFocus();
                        inputMethodManager.hideSoftInputFromWindow(procdate.getWindowToken(), 0);
                    }
                });
                // The touch is consumed so the icon tap does not also act as a normal text tap.
                return true;
            }
            return false;
        });
        pri.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clickEnterWithFocusOnPri();
                return true;
            }
            return false;
        });
        pri.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                clickEnterWithFocusOnPri();
                return true;
            }
            return false;
        });
    }

    @Override
    public void searchGoodsFailure(String msg) {
        goodsClear(msg);
    }

    @Override
    public void searchGoodsSuccess(RecGetGoodsDTO dto) {
        goodsShow(dto.goods, existD(dto.goods.getGdsno()));
        // These three fields must be set before showOgd and the autoComplete calls below, which
        // all read them.
        ogd = dto.ogdD;
        ven = dto.goodsVen;
        priceType = dto.priceType;
        showOgd();
        autoCompleteQty();
        autoCompletePri();
        autoCompleteYmd();
        requestFocus(qty);
    }

    private void showOgd() {
        String orderqty_ = ogd != null ? DecimalUtil.display(ogd.getOrderqty()) : "";
        // getMinPrice can throw BizException here when an order line exists and priceType is
        // neither "0" nor "1".
        orderpri.setText(DecimalUtil.display(getMinPrice()));
        orderqty.setText(orderqty_);
    }

    private void autoCompleteQty() {
        if (ogd == null) {
            qty.setText("1");
            // Without an order, the quantity defaults to 1 unit; with a pack size of 12, the
            // package field shows 0.083.
            String qty_ = new BigDecimal("1").divide(new BigDecimal(goods.getPackqty()), 3, RoundingMode.HALF_UP).toString();
            pkgqty.setText(qty_);
        } else {
            String orderqty_ = ogd.getOrderqty();
            Double hisqty = his == null ? 0D : his.getQty();
            // The default is what is still open on the order. For example, ordered 10 with his
            // holding 4 gives 6, and a pack size of 12 gives 0.500.
            BigDecimal headqty_ = new BigDecimal(orderqty_).subtract(new BigDecimal(hisqty.toString()));
            qty.setText(DecimalUtil.display(headqty_.toString()));

            String qty_ = new BigDecimal(headqty_.toString()).divide(new BigDecimal(goods.getPackqty()), 3, RoundingMode.HALF_UP).toString();
            pkgqty.setText(qty_);
        }
    }

    private void autoCompletePri() {
        if (his != null) {
            // An existing line for these goods supplies both the editable price and the last-price
            // label.
            pri.setText(DecimalUtil.dispaly(his.getPri()));
            pried.setText(DecimalUtil.dispaly(his.getPri()));
        } else {
            String pri_ = getMinPrice();
            pri.setText(DecimalUtil.display(pri_));
            pried.setText("");
        }
    }

    private String getMinPrice() {
        String minVenPrice = getMinVenPrice();
        if (ogd == null)
            return minVenPrice;
        else if ("0".equals(priceType))
            return ogd.getOrderprice();
        else if ("1".equals(priceType)) {//1=取[采购单价,采购进价]中的小值
            // With order price 5.20 and supplier minimum 4.80, the result is 4.80; on a tie the
            // supplier minimum is returned.
            return new BigDecimal(ogd.getOrderprice()).compareTo(new BigDecimal(minVenPrice)) < 0 ? ogd.getOrderprice() : minVenPrice;
        } else
            throw new BizException("请配置系统参数421-[入库验收单]明细商品[入库进价]取值方式");
    }

    private String getMinVenPrice() {
        String orderprice = ven.getOrderprice();
        String promprice = ven.getPromprice();
        // No promotion price means the supplier order price is the minimum; on a tie, promprice is
        // returned.
        if (promprice == null)
            return orderprice;
        return new BigDecimal(orderprice).compareTo(new BigDecimal(promprice)) < 0 ? orderprice : promprice;
    }

    private void autoCompleteYmd() {
        if (his != null)
            procdate.setText(StringUtils.display(his.getProcdate()));
        else
            procdate.setText("");
    }

    @Override
    protected void onModeChecked() {
        super.onModeChecked();
        // Toggling mode reloads price and date from the existing line so the fields match it.
        pri.setText(DecimalUtil.dispaly(his.getPri()));
        procdate.setText(StringUtils.display(his.getProcdate()));
    }

    @Override
    protected void goodsClear(String info) {
        super.goodsClear(info);
        orderqty.setText("");
        orderpri.setText("");
        pri.setText("");
        pried.setText("");
        procdate.setText("");
    }

    @Override
    protected void showColor(int color) {
        super.showColor(color);
        orderqty.setTextColor(color);
        orderpri.setTextColor(color);
    }

    @Override
    protected void saveSuccess() {
        super.saveSuccess();
        // his is the merged line set just before in save, so the label shows the price just
        // stored, and pri and procdate are cleared for the next item.
        pried.setText(DecimalUtil.dispaly(his.getPri()));
        pri.setText("");
        procdate.setText("");
    }

    @Override
    public void enableInputs(boolean flag) {
        super.enableInputs(flag);
        pri.setEnabled(flag);
        procdate.setEnabled(flag);
    }

    @Override
    protected boolean enableInputPackQty() {
        return true;
    }

    @Override
    public void clickEnterWithFocusOnQty() {
        // Enter moves focus quantity → price → date, and Enter on the date saves.
        requestFocus(pri);
    }

    private void clickEnterWithFocusOnPri() {
        requestFocus(procdate);
    }

    @Override
    public void clickEnterWithFocusOnPkgQty() {
        requestFocus(procdate);
    }

    @Override
    public void save() {
        // Nothing is saved until a lookup has loaded goods.
        if (goods == null) return;
        BigDecimal qty, pri;
        String ymd;
        try {
            // Each validator's failure focuses its own field, shows its message and stops, so a
            // bad quantity hides any price or date errors.
            qty = validateQty();
        } catch (Exception e) {
            requestFocus(this.qty);
            ToastUtils.showToaset("数量输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        try {
            pri = validatePri();
        } catch (Exception e) {
            requestFocus(this.pri);
            ToastUtils.showToaset("价格输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        try {
            ymd = validateDate();
        } catch (Exception e) {
            requestFocus(this.procdate);
            ToastUtils.showToaset(e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        // his is replaced before saveSuccess, which reads it.
        this.his = presenter.mergeD(this.his, goods, ogd, ven, qty.doubleValue(), pri.doubleValue(), ymd, mode.isChecked(), countD());
        saveSuccess();
    }

    /**
     * 校验页面输入数量
     */
    private BigDecimal validateQty() throws Exception {
        String qty_ = this.qty.getText().toString();
        BigDecimal qty = DecimalUtil.string2Decimal(qty_, 2);
        if (ogd != null) {
            // In checked mode, or with no existing line, the entry is checked alone. Otherwise it
            // is added to his quantity: 4 saved plus 7 entered is 11, which fails against an order
            // of 10.
            BigDecimal sumqty = his == null || mode.isChecked() ? qty : qty.add(new BigDecimal(String.valueOf(his.getQty())));
            if (sumqty.compareTo(new BigDecimal(ogd.getOrderqty())) > 0)
                throw new BizException("入库数量不能大于采购数量");
        }
        return qty;
    }

    /**
     * 校验入库价格是否符合条件
     */
    private BigDecimal validatePri() throws Exception {
        String pri_ = this.pri.getText().toString();
        BigDecimal pri = DecimalUtil.string2Decimal(pri_, 4);
        // Zero is accepted; only negative prices are rejected.
        if (pri.compareTo(BigDecimal.ZERO) < 0)
            throw new BizException("入库价格不能小于0");

        String minVenPrice = getMinVenPrice();
        //没采购单，低于供应商采购和进货进价
        if (ogd == null) {
            if (pri.compareTo(new BigDecimal(minVenPrice)) > 0)
                throw new BizException("入库价格不能大于供应商采购或采购促销价格");
        } else if ("0".equals(priceType)) {
            if (pri.compareTo(new BigDecimal(ogd.getOrderprice())) > 0)
                throw new BizException("入库价格不能大于采购单采购进价");
        } else if ("1".equals(priceType)) {
            // The ceiling follows getMinPrice: for "1" it is the lower of the order price and the
            // supplier minimum, so 5.20 against 4.80 caps the price at 4.80.
            if (new BigDecimal(ogd.getOrderprice()).compareTo(new BigDecimal(minVenPrice)) < 0) {
                if (pri.compareTo(new BigDecimal(ogd.getOrderprice())) > 0)
                    throw new BizException("入库价格不能大于采购单采购进价");
            } else if (pri.compareTo(new BigDecimal(minVenPrice)) > 0)
                throw new BizException("入库价格不能大于供应商采购或采购促销价格");
        } else
            throw new BizException("请配置系统参数421-[入库验收单]明细商品[入库进价]取值方式");
        return pri;
    }

    /**
     * 校验生产日期格式
     */
    private String validateDate() {
        String date = this.procdate.getText().toString().trim();
        // A blank date is allowed and saved as an empty string; only non-blank text must match
        // DateUtils.REGEX_YMD.
        if (StringUtils.isTrimEmpty(date)) return "";
        if (!Pattern.matches(DateUtils.REGEX_YMD, date))
            throw new BizException("请输入生产日期如:20220506");
        return date;
    }
}
