/*
 * Collects the header of a new record. It shows the session shop, opens the notice screen to pick
 * a notice, fills the depot from the depot code that screen returns, and then passes the notice,
 * depot and remark on to the body screen. The noticeno, depotcode and depotname fields are set
 * only by the notice result and are read by the next button.
 */
package com.mirolio.pda.activity.crl.head;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.ToastUtils;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

@Binding("activity_crl_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {
protected MaterialSpinner shop;
protected MaterialSpinner depot;
protected MaterialSpinner notice;
protected EditText remark;
protected Button next;
/**
 * These three fields stay null until a notice has been picked.
 */
protected String depotname;
protected String depotcode;
protected String noticeno;
@Override
public Contract.Presenter createPresenter() {return new Presenter();}
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initEvent();
}
private void initView() {
	Shop shop = ConstantSession.shop;
	// The shop is fixed for the session, so it is shown once and never changes on this screen.
	this.shop.setText(StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname()));
}
private void initEvent() {
	notice.setOnClickListener((v) -> {
		startActivityForResult(getModuleName() + ".notice", (resultCode, data) -> {
			if (resultCode == RESULT_OK) {
				// Both keys are the extras that the notice screen puts into its result intent.
				this.noticeno = data.getStringExtra("noticeno");
				this.depotcode = data.getStringExtra("depotcode");
				notice.setText(noticeno);
				
				// Gets the display name from the local depot table, limited to the session shop,
				// since the notice result carries only the code.
				Depot depot = this.presenter.depot(depotcode);
				this.depotname = depot.getDepotname();
				this.depot.setText(StringUtils.displayDefaultConcat(depotcode, depotname));
			}
		});
	});
	next.setOnClickListener((v) -> {
		// Uses noticeno as the marker that a notice has been chosen, so the user cannot move on
		// without one.
		if (noticeno == null) {
			ToastUtils.showToaset("请先选择盘点通知单", Toast.LENGTH_SHORT);
		} else {
			Bundle data = new Bundle();
			data.putString("noticeno", noticeno);
			data.putString("depotcode", depotcode);
			data.putString("depotname", depotname);
			data.putString("remark", remark.getText().toString());
			// The head screen closes whatever the body screen returns, so going back skips the
			// header.
			startActivityForResult(getModuleName() + ".body", data, (resultCode, result) -> finish());
		}
	});
}
@Override protected void clickEscape() {
	finish();
}
}
