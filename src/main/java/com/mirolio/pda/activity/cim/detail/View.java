/*
 * Summary screen for one collection document: it supplies the row adapter, submits the header with
 * its details through PdaService.submitCim, and builds a stats line from the upload database.
 */
package com.mirolio.pda.activity.cim.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

/**
 * @description 单据汇总
 */
public class View extends BasDetailActivity<Contract.Presenter, CimH, CimD> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasDetailItemAdapter<?, CimH, CimD> provideAdapter() {
        return new ItemAdapter(orderno);
    }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(CimH h, List<CimD> ds) {
        return PdaService.submitCim(h, ds);
    }

    @Override
    public String provideStats() {
        String stats = "";
        // Sums qty over the document's rows in CIM_D; SQL SUM returns one row with a null value
        // even when no rows match, so this branch also runs for an empty document.
        Cursor cursor = AssistGreenDao.up_session.getDatabase().rawQuery("SELECT SUM(qty) as sumqty FROM CIM_D WHERE orderno=?", new String[]{orderno});
        if (cursor != null && cursor.moveToFirst()) {
            stats += "采集数量：" + getSumByColumn(cursor, "sumqty");
            cursor.close();
        }
        // Empty when the query returned no cursor.
        return stats;
    }
}
