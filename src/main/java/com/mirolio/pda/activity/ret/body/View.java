/*
 * Line-entry screen for a return bill, built on the shared body activity with an extra price field
 * and three reference prices. Searching calls the presenter's searchGoods. On success the screen
 * shows the goods, the shop buy price, the supplier order price and the depot move price. It
 * prefills the price from an existing line, or else from the minimum allowed return price. Enter
 * moves focus from quantity or pack quantity to price, and Enter on price runs save. save
 * validates both values and asks the presenter to merge the line.
 */
package com.mirolio.pda.activity.ret.body;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

@Binding("activity_ret_body")
public class View extends BasBodyActivity<RetD, Contract.Presenter> implements Contract.View {

    protected TextView buyprice;
    protected TextView orderprice;
    protected TextView depotprice;
    protected EditText pri;
    protected TextView pried;
    /**
     * Goods records from the last successful search; getCanRetPrice reads them, so they must be
     * set before any price is suggested or validated.
     */
    private GoodsShop shop;
    private GoodsVen ven;
    private GoodsDepot depot;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected boolean enableInputPackQty() {
        return true;
    }

    private void initEvent() {
        // The soft keyboard's Done and the hardware Enter both lead to save. The key listener acts
        // only on ACTION_UP and consumes the other Enter events, so one press saves once.
        pri.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                log("价格", false);
                clickEnterWithFocusOnPri();
                return true;
            }
            return false;
        });

        pri.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                log("价格", true);
                clickEnterWithFocusOnPri();
                return true;
            }
            return false;
        });
    }

    @Override
    public String getOrderno() {
        return presenter.getOrderno();
    }

    @Override
    public void searchGoods(String findkey) {
        presenter.searchGoods(findkey);
    }

    /**
     * Both quantity fields hand focus to the price field, so price is the last input before a
     * save.
     */
    @Override
    public void clickEnterWithFocusOnQty() {
        requestFocus(pri);
    }

    @Override
    public void clickEnterWithFocusOnPkgQty() {
        requestFocus(pri);
    }

    public void clickEnterWithFocusOnPri() {
        save();
    }

    @Override
    public void searchGoodsFailure(String info) {
        goodsClear(info);
    }

    @Override
    public void searchGoodsSuccess(Goods goods, GoodsShop goodsShop, GoodsDepot goodsDepot, GoodsVen goodsVen) {
        goodsShow(goods, existD(goods.getGdsno()));
        // These are stored before the price is prefilled, because getCanRetPrice below reads them.
        shop = goodsShop;
        ven = goodsVen;
        depot = goodsDepot;
        buyprice.setText(DecimalUtil.display(goodsShop.getBuyprice()));
        orderprice.setText(DecimalUtil.display(goodsVen.getOrderprice()));
        depotprice.setText(DecimalUtil.display(goodsDepot.getMoveprice()));
        // With an existing line, the price comes from that line and is echoed in pried. Otherwise
        // the minimum return price is suggested and pried is cleared.
        if (his != null) {
            Double pris = his.getPri();
            pri.setText(DecimalUtil.dispaly(pris));
            pried.setText(DecimalUtil.dispaly(pris));
        } else {
            String canRetPrice = getCanRetPrice();
            pri.setText(StringUtils.display(canRetPrice));
            pried.setText("");
        }
        qty.setText("1");
        // The pack quantity for one unit is 1 divided by the pack size, kept to three decimals;
        // for example, a pack size of 12 gives 0.083.
        pkgqty.setText(new BigDecimal("1").divide(new BigDecimal(goods.getPackqty()), 3, RoundingMode.HALF_UP).toString());
        requestFocus(qty);
    }

    @Override
    public void save() {
        // Nothing is saved until a goods search has succeeded.
        if (goods == null) return;
        BigDecimal qty, pri;
        try {
            qty = validateQty();
        } catch (Exception e) {
            requestFocus(this.qty);
            ToastUtils.showToaset("退货数量输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        try {
            pri = validatePri();
        } catch (Exception e) {
            requestFocus(this.pri);
            ToastUtils.showToaset("价格输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        // A checked mode means modify, so the entered quantity replaces the line's quantity;
        // unchecked, it is added to it. The returned line becomes his for the next save.
        his = presenter.mergeD(his, goods, qty.doubleValue(), pri.doubleValue(), mode.isChecked(), countD());
        saveSuccess();
    }

    @Override
    protected void onModeChecked() {
        super.onModeChecked();
        // When the mode changes, the saved line's price is put back into the price field.
        pri.setText(DecimalUtil.dispaly(his.getPri()));
    }

    @Override
    protected void goodsClear(String errinfo) {
        super.goodsClear(errinfo);
        shop = null;
        ven = null;
        depot = null;
        buyprice.setText("");
        orderprice.setText("");
        depotprice.setText("");
        pri.setText("");
        pried.setText("");
    }

    @Override
    protected void showColor(int color) {
        super.showColor(color);
        buyprice.setTextColor(color);
        orderprice.setTextColor(color);
        depotprice.setTextColor(color);
    }

    @Override
    protected void saveSuccess() {
        super.saveSuccess();
        pri.setText("");
        // After a save the price field is emptied, and pried shows the price just stored on the
        // line.
        pried.setText(DecimalUtil.dispaly(his.getPri()));
    }

    @Override
    public void enableInputs(boolean enable) {
        super.enableInputs(enable);
        pri.setEnabled(enable);
    }

    private BigDecimal validateQty() throws Exception {
        String s = qty.getText().toString();
        return DecimalUtil.string2Decimal(s, 2);
    }

    private BigDecimal validatePri() throws Exception {
        String s = pri.getText().toString();
        BigDecimal p = DecimalUtil.string2Decimal(s, 4);
        // A negative price fails first. Then a price below the minimum fails, with a message
        // naming the price type: code "2" is the latest purchase price, "3" the contract price,
        // and any other code the stock cost price. For example, an entry of 5 against a minimum of
        // 5.5 under code "2" is rejected.
        if (p.compareTo(BigDecimal.ZERO) < 0) {
            throw new BizException("退货价格不能小于0");
        }
        if (p.compareTo(new BigDecimal(getCanRetPrice())) < 0) {
            String pricetypecode = presenter.getPricetypecode();
            if (pricetypecode.equals("2")) {
                throw new BizException("退货价格不能低于最新进价");
            }
            if (!pricetypecode.equals("3")) {
                throw new BizException("退货价格不能低于库存成本价");
            }
            throw new BizException("退货价格不能低于合同进价");
        }
        return p;
    }

    private String getCanRetPrice() {
        // Code "1" uses the depot move price, code "2" the shop buy price, and any other code the
        // supplier order price. Trailing zeros are stripped in plain notation, so "12.5000"
        // becomes "12.5" and "100.00" becomes "100" rather than "1E+2".
        String pricetypecode = presenter.getPricetypecode();
        String p;
        if ("1".equals(pricetypecode)) {
            p = depot.getMoveprice();
        } else if ("2".equals(pricetypecode)) {
            p = shop.getBuyprice();
        } else {
            p = ven.getOrderprice();
        }
        return new BigDecimal(p).stripTrailingZeros().toPlainString();
    }

    @Override
    public String provideBillInfo() {
        return presenter.getBillInfo();
    }
}
