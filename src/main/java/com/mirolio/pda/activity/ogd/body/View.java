/*
 * Order line entry screen for ogd orders, built on BasBodyActivity. A scanned code goes to the
 * presenter, and a found item is shown with its price and amount prefilled. Enter on the quantity
 * field saves. Each save sends the line through mergeD and keeps the returned line as his, so the
 * next save of the same goods updates that line.
 */
package com.mirolio.pda.activity.ogd.body;

import android.widget.TextView;
import android.widget.Toast;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dto.OgdGetGoodsDTO;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;

@Binding("activity_ogd_body")
public class View extends BasBodyActivity<OgD, Contract.Presenter> implements Contract.View {

    protected TextView orderprice,
            orderamount;

    private OgdGetGoodsDTO dto;

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter(getIntent());
    }

    @Override
    public String getOrderno() {
        return presenter.getOrderno();
    }

    @Override
    public String provideBillInfo() {
        return presenter.getBillInfo();
    }

    @Override
    public void searchGoods(String gdsno) {
        presenter.searchGoods(gdsno);
    }

    @Override
    public void searchGoodsFailure(String errmsg) {
        this.goodsClear(errmsg);
    }

    @Override
    public void searchGoodsSuccess(OgdGetGoodsDTO dto) {
        // dto must be stored before autoCompletePrice runs, because that method falls back to the
        // DTO price when no existing line is known.
        goodsShow(dto.goods, existD(dto.goods.getGdsno()));

        this.dto = dto;

        autoCompletePrice();

        autoCompleteAmount();

        // Quantity defaults to 1 and gets focus, ready for Enter to save.
        qty.setText("1");

        this.requestFocus(qty);
    }

    private void autoCompletePrice() {
        if(his != null)
            orderprice.setText(DecimalUtil.dispaly(his.getPri()));
        else
            orderprice.setText(dto.getOgdPrice());
    }

    private void autoCompleteAmount() {
        if(his != null) {
            // Amount of the stored line: for example, qty 2.0 and price 3.5 give 7.00, which is
            // shown as 7.
            BigDecimal big = new BigDecimal(String.valueOf(his.getQty())).multiply(new BigDecimal(String.valueOf(his.getPri())));
            orderamount.setText(big.stripTrailingZeros().toPlainString());
        } else
            orderamount.setText("");
    }

    @Override
    protected void goodsClear(String error) {
        super.goodsClear(error);

        orderprice.setText("");

        orderamount.setText("");
    }

    @Override
    public void clickEnterWithFocusOnQty() {
        save();
    }

    @Override
    public void clickEnterWithFocusOnPkgQty() {

    }

    @Override
    protected void showColor(int color) {
        super.showColor(color);

        orderprice.setTextColor(color);

        orderamount.setTextColor(color);
    }

    @Override
    protected void saveSuccess() {
        super.saveSuccess();

        // Recomputes the amount from the line just saved into his.
        autoCompleteAmount();
    }

    @Override
    public void save() {
        if(goods == null)
            return;

        BigDecimal qty;
        try {
            // Parsed to two decimals; a parse error returns focus to the field and toasts its
            // message without saving.
            qty = DecimalUtil.string2Decimal(this.qty.getText().toString(), 2);
        } catch (Exception ex) {
            this.qty.requestFocus();
            ToastUtils.showToaset(ex.getMessage(), Toast.LENGTH_SHORT);
            return;
        }

        // The mode checkbox picks replace when checked, or add when not. countD supplies the row
        // number, which only a new line uses.
        his = presenter.mergeD(
                goods,
                his,
                Double.valueOf(orderprice.getText().toString()),
                qty.doubleValue(),
                mode.isChecked(),
                this.countD()
        );

        saveSuccess();
    }
}
