/*
 * Pages through local notice records, keeps only those in the user's depots, and filters them by
 * bill number. When a row is tapped, it sends that row's bill number and depot code back to the
 * caller. The depot code list is built on the first page request and reused after that.
 */
package com.mirolio.pda.activity.crl.notice;

import android.content.Intent;

import com.mirolio.pda.activity.base.page.BasPageActivity;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.dao.RegHDao;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.RegH;
import com.mirolio.pda.service.CommonDwloadDaoService;

import java.util.ArrayList;
import java.util.List;

public class View extends BasPageActivity<RegH, Contract.Presenter> implements Contract.View {
@Override public Contract.Presenter createPresenter() {return new Presenter();}
@Override protected String provideHint() {return "请输入盘点通知单编号...";}
@Override protected BasPageItemAdapter<RegH, ?> provideItemAdatper() {
	return new ItemAdapter();
}
private RegHDao dao = AssistGreenDao.dl_session.getRegHDao();
/**
 * The keyword is wrapped in % so it matches anywhere in the bill number. The offset counts from
 * page 1: with pageNo 3 and pageSize 20, it skips 40 rows and returns up to 20.
 */
@Override protected void page(String keyword, int pageNo, int pageSize) {
	if (depotcodes == null) {
		initData();
	}
	pageSuccess(dao.queryBuilder()
			.where(RegHDao.Properties.Depotcode.in(depotcodes)
					, RegHDao.Properties.Billno.like("%" + keyword + "%"))
			.limit(pageSize)
			.offset((pageNo - 1) * pageSize)
			.list());
}
@Override protected void onItemClick(RegH t) {
	// A null item is ignored, and the picker stays open.
	if (t != null) {
		setResult(RESULT_OK, new Intent()
				.putExtra("noticeno", t.getBillno())
				.putExtra("depotcode", t.getDepotcode()));
		finish();
	}
}
/**
 * Null until the first page call fills it with the code of each depot the user may access.
 */
private ArrayList depotcodes;
private void initData() {
	List<Depot> list = CommonDwloadDaoService.userDepots();
	depotcodes = new ArrayList<>();
	for (int index = 0; index < list.size(); index++) {
		depotcodes.add(list.get(index).getDepotcode());
	}
}
}
