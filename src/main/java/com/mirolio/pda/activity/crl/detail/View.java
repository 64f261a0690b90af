/*
 * Detail screen for a CrlH order and its CrlD lines. It supplies BasDetailActivity with the row
 * adapter, the upload call PdaService.submitCrl for header and lines, and a stats line totaling
 * qty for the current orderno.
 */
package com.mirolio.pda.activity.crl.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public class View extends BasDetailActivity<Contract.Presenter, CrlH, CrlD> implements Contract.View {

	@Override
	public Contract.Presenter createPresenter() {
		return new Presenter();
	}

	@Override
	public BasDetailItemAdapter<?, CrlH, CrlD> provideAdapter() {
		return new ItemAdapter(orderno);
	}

	@Override
	public Observable<Optional<UploadDTO>> provideSubmitObserver(CrlH orderH, List<CrlD> orderDs) {
		return PdaService.submitCrl(orderH, orderDs);
	}

	@Override
	public String provideStats() {
		String stats = "";
		Database database = AssistGreenDao.up_session.getDatabase();
		// Sums qty over all CRL_D rows of this orderno in the up_session database; when the cursor
		// is null or has no first row, the stats text stays empty.
		Cursor cursor = database.rawQuery("SELECT SUM(qty) as sumqty FROM CRL_D WHERE orderno=?", new String[] { orderno });
		if (cursor != null && cursor.moveToFirst()) {
			stats = "实盘数量：" + getSumByColumn(cursor, "sumqty");
			cursor.close();
		}
		return stats;
	}
}
