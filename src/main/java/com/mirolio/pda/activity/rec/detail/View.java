/*
 * Receiving detail screen on the shared detail activity. It supplies the presenter, the line
 * adapter for the current orderno and the upload call through PdaService.submitRec. It also builds
 * a summary line of total quantity and amount from REC_D rows.
 */
package com.mirolio.pda.activity.rec.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

/**
 * 收货管理主界面
 */
public class View extends BasDetailActivity<Contract.Presenter, RecH, RecD> implements Contract.View {
    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasDetailItemAdapter<?, RecH, RecD> provideAdapter() {
        return new ItemAdapter(orderno);
    }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(RecH head, List<RecD> body) {
        return PdaService.submitRec(head, body);
    }

    @Override
    public String provideStats() {
        // Both totals come from one SQL aggregate over all lines of this orderno, with amount as
        // the sum of qty*pri per row.
        Cursor mCursor = AssistGreenDao.up_session.getDatabase().rawQuery("SELECT SUM(qty) as sumqty,SUM(qty*pri) as sumamt FROM REC_D WHERE orderno=?", new String[]{orderno});
        String overViewStr = "";
        // When no row can be read, the summary stays an empty string.
        if (mCursor != null && mCursor.moveToFirst()) {
            overViewStr = overViewStr + "收货数量：" + getSumByColumn(mCursor,"sumqty");
            overViewStr = overViewStr + "  收货金额：" + getSumByColumn(mCursor,"sumamt");
            mCursor.close();
        }
        return overViewStr;
    }
}
