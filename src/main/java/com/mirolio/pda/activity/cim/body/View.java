/*
 * Detail screen for collecting goods into a document: a scanned code is resolved through the
 * presenter, the quantity field is preset to 1, and saving merges that quantity into the current
 * line or a new one. In auto mode the save runs right after each successful scan, so with cover
 * off every scan adds one unit.
 */
package com.mirolio.pda.activity.cim.body;

import android.os.Bundle;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;

/**
 * @description 单据明细
 */
@Binding("activity_cim_body")
public class View extends BasBodyActivity<CimD, Contract.Presenter> implements Contract.View {

    /**
     * Read once from the intent's data bundle in initData; false when absent.
     */
    private boolean auto;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // 是否自动保存
        Bundle data = getIntent().getBundleExtra("data");
        auto = data.getBoolean("auto", false);
    }

    /**
     * 根据编码查询商品并预登记
     */
    @Override
    public void searchGoods(String code) {
        try {
            goodsShow(presenter.searchGoods(code), existD(code));
            qty.setText("1");
            requestFocus(qty);
            // Auto mode saves at once with the preset quantity of 1.
            if (auto) {
                save();
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // BizException messages are meant for the user and are shown as is; any other error
            // prints a stack trace, opens an error dialog with its raw message, and passes a
            // generic text to goodsClear.
            if (!(e instanceof BizException)) {
                e.printStackTrace();
                dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                message = "查询商品信息出错";
            }
            goodsClear(message);
        }
    }

    @Override
    public void clickEnterWithFocusOnQty() {
        save();
    }

    @Override
    public void clickEnterWithFocusOnPkgQty() {
    }

    /**
     * 添加商品
     */
    @Override
    public void save() {
        // Nothing to save until a scan has found goods.
        if (goods == null) {
            return;
        }
        BigDecimal qtyDecimal = null;
        String msg;
        try {
            // Parsed with scale argument 2; on bad input, focus returns to the quantity field and
            // a short toast is shown instead of saving.
            qtyDecimal = DecimalUtil.string2Decimal(qty.getText().toString(), 2);
        } catch (Exception e) {
            msg = "采集数量输入错误：" + e.getMessage();
            requestFocus(qty);
            ToastUtils.showToaset(msg, Toast.LENGTH_SHORT);
            return;
        }
        // The mode checkbox sets cover: checked replaces the stored quantity and unchecked adds to
        // it. countD() supplies the line number, which matters only when his is null and a new row
        // is created; keeping the returned record in his makes a repeated save merge into the same
        // row.
        his = presenter.mergeD(goods, his, qtyDecimal.doubleValue(), mode.isChecked(), countD());
        saveSuccess();
    }

}
