/*
 * Quantity entry screen on BasBodyActivity. Each scanned code goes to the presenter, and the
 * result is shown with any existing detail row, with qty preset to 1. save parses qty to two
 * decimals and merges it through the presenter, which adds to the row or replaces its value
 * depending on the mode switch. When the launching bundle sets "auto", each successful lookup
 * saves at once.
 */
package com.mirolio.pda.activity.cqk.body;

import android.os.Bundle;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;

@Binding("activity_cqk_body")
public class View extends BasBodyActivity<CqkD,Contract.Presenter> implements Contract.View {
    private boolean auto;

    @Override
    public Contract.Presenter createPresenter() {
        // The presenter needs the intent because it reads the bill's data bundle in its
        // constructor.
        return new Presenter(getIntent());
    }

    @Override
    public String getOrderno() {
        return this.presenter.getOrderno();
    }

    @Override
    public String provideBillInfo() {
        return presenter.getBillInfo();
    }

    @Override
    public void clickEnterWithFocusOnPkgQty() {

    }

    @Override
    public void clickEnterWithFocusOnQty() {
        save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData(){
        // Read after super.onCreate; a missing key means manual saving.
        this.auto = getIntent().getBundleExtra("data").getBoolean("auto",false);
    }

    @Override
    public void searchGoods(String input) {
        try {
            Goods search = presenter.searchGoods(input);
            goodsShow(search,existD(search.getGdsno()));
            qty.setText("1");
            requestFocus(qty);

            // In auto mode the preset qty of 1 is merged right away, so with the mode switch off
            // each scan adds 1 to the row.
            if(auto)
                save();
        } catch (Exception e) {
            //清空商品信息并提示
            String msg = e.getMessage();
            // A BizException message is shown as it is. Any other error also opens an error dialog
            // with its raw message and puts a generic text in the goods area.
            if (!(e instanceof BizException)) {
                e.printStackTrace();
                dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                msg = "查询商品信息出错";
            }
            goodsClear(msg);
        }
    }

    @Override
    public void save() {
        // Does nothing unless a goods item has been found.
        if (goods == null)
            return;
        BigDecimal value;
        try {
            // On a parse failure, focus stays on qty and the method returns without touching the
            // database.
            value = DecimalUtil.string2Decimal(qty.getText().toString(), 2);
        } catch (Exception e) {
            requestFocus(qty);
            ToastUtils.showToaset("盘点数量输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        // The returned row is kept in his so the next save for the same goods updates that row
        // instead of inserting another; countD() supplies seq for new rows.
        this.his = presenter.mergeD(goods, his, value.doubleValue(), mode.isChecked(), countD());
        saveSuccess();
    }
}
