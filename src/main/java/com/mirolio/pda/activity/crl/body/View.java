/*
 * Body screen for one order: a scan runs searchGoods, which shows the resolved goods together with
 * any earlier row found by existD and primes qty with 1. Enter on qty calls save, which stores
 * through mergeD and keeps the returned row in his.
 */
package com.mirolio.pda.activity.crl.body;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;

@Binding("activity_crl_body")
public class View extends BasBodyActivity<CrlD, Contract.Presenter> implements Contract.View {

	@Override
	public Contract.Presenter createPresenter() {
		return new Presenter(getIntent());
	}

	@Override
	public String getOrderno() {
		return this.presenter.getOrderno();
	}

	@Override
	public void clickEnterWithFocusOnQty() {
		save();
	}

	@Override
	public void clickEnterWithFocusOnPkgQty() {
	}

	@Override
	public String provideBillInfo() {
		return this.presenter.getBillInfo();
	}

	@Override
	public void searchGoods(String scankey) {
		try {
			this.goodsShow(this.presenter.queryGoods(scankey), this.existD(scankey));
			this.qty.setText("1");
			this.requestFocus(this.qty);
		} catch (Exception e) {
			// BizException messages reach goodsClear unchanged; other errors are printed, shown in
			// an error dialog and replaced by a generic text.
			String errorText = e.getMessage();
			if (!(e instanceof BizException)) {
				e.printStackTrace();
				dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
				errorText = "查询商品信息出错";
			}
			goodsClear(errorText);
		}
	}

	@Override
	public void save() {
		if (this.goods == null) {
			// 当商品为空时。不允许直接保存。否则会出现空指针异常。
			return;
		}
		BigDecimal qty = null;
		try {
			// Parses to two decimals; on failure qty is refocused and a toast shown, with nothing
			// saved.
			qty = DecimalUtil.string2Decimal(this.qty.getText().toString(), 2);
		} catch (Exception e) {
			this.requestFocus(this.qty);
			ToastUtils.showToaset("盘点数量输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
			return;
		}
		// A checked mode replaces the stored qty; unchecked adds to it.
		this.his = this.presenter.mergeD(this.goods, this.his, qty.doubleValue(), this.mode.isChecked(), this.countD());
		saveSuccess();
	}
}
