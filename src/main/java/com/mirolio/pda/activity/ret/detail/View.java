/*
 * Return detail screen: it supplies the base detail activity with the return line adapter, the
 * upload call for a header with its lines, and a summary of totals. The totals are read straight
 * from the RET_D table for the current order number, so they reflect whatever lines are stored at
 * the moment the summary is asked for.
 */
package com.mirolio.pda.activity.ret.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

/**
 * 详情
 */
public class View extends BasDetailActivity<Contract.Presenter, RetH, RetD> implements Contract.View {
    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasDetailItemAdapter<?, RetH, RetD> provideAdapter() {
        return new ItemAdapter(orderno);
    }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(RetH h, List<RetD> ds) {
        return PdaService.submitRet(h, ds);
    }

    @Override
    public String provideStats() {
        String s = "";
        // The query returns the total quantity and the total of quantity times price over the
        // current order's lines.
        Cursor cursor = AssistGreenDao.up_session.getDatabase()
                .rawQuery("SELECT SUM(qty) as sumqty,SUM(qty*pri) as sumamt FROM RET_D WHERE orderno=?",
                        new String[]{orderno});
        // An aggregate query without GROUP BY yields exactly one row, so this branch runs whenever
        // a cursor comes back; otherwise the summary stays an empty string.
        if (cursor != null && cursor.moveToFirst()) {
            s = "退货数量：" + getSumByColumn(cursor, "sumqty");
            s += "  退货金额：" + getSumByColumn(cursor, "sumamt");
            cursor.close();
        }
        return s;
    }
}
