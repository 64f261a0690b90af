/*
 * Order-body activity. It forwards scans and the bill summary request to the presenter and shows
 * looked-up goods together with any existing detail row. On save it parses the quantity and hands
 * it to mergeD.
 */
package com.mirolio.pda.activity.dns.body;

import android.widget.Toast;

import com.mirolio.pda.activity.base.body.BasBodyActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.ToastUtils;

import java.math.BigDecimal;

@Binding("activity_dns_body")
public class View extends BasBodyActivity<DnsD,Contract.Presenter> implements Contract.View {

	@Override
	public void clickEnterWithFocusOnPkgQty() {
	}

	@Override
	public Contract.Presenter createPresenter() {
		return new Presenter(getIntent());
	}

	@Override
	public String getOrderno() {
		return presenter.getOrderno();
	}

	@Override
	public void searchGoods(String gdsno) {
		presenter.queryGoods(gdsno);
	}

	@Override
	public void searchGoodsFailure(String errmsg) {
		goodsClear(errmsg);
	}
	
	@Override
	public void clickEnterWithFocusOnQty() {
		save();
	}

	@Override
	public String provideBillInfo() {
		return presenter.getBillInfo();
	}

	@Override
	public void searchGoodsSuccess(Goods goods) {
		// existD finds a detail row that already holds this goods number. The quantity is then
		// reset to 1 and focused for entry.
		goodsShow(goods,existD(goods.getGdsno()));
		qty.setText("1");
		requestFocus(qty);
	}

	@Override
	public void save() {
		if (goods == null) {return;}
		BigDecimal bigQty;
		try {
			// If parsing fails, focus stays on the quantity field, a toast shows the message and
			// nothing is saved.
			bigQty = DecimalUtil.string2Decimal(qty.getText().toString(), 2);
		} catch (Exception e) {
			requestFocus(qty);
			ToastUtils.showToaset("请货数量输入错误：" + e.getMessage(), Toast.LENGTH_SHORT);
			return;
		}
		// The returned row is kept in his, so a later save of the same goods adds to it or
		// overwrites it. The mode checkbox chooses overwrite, and countD supplies the line number
		// for new rows.
		his = presenter.mergeD(goods, his, bigQty.doubleValue(), mode.isChecked(),countD());
		saveSuccess();
	}



}
