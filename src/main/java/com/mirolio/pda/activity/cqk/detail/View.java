/*
 * Detail activity for one CqkH order and its CqkD lines. It plugs in the presenter and the row
 * adapter, and sends the header with its lines through PdaService on submit. It also builds a
 * stats line by summing the qty column of CQK_D for the current order number.
 */
package com.mirolio.pda.activity.cqk.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

public class View extends BasDetailActivity<Contract.Presenter, CqkH, CqkD>
        implements Contract.View {


    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasDetailItemAdapter<?, CqkH, CqkD> provideAdapter() {
        return new ItemAdapter(orderno);
    }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(CqkH header, List<CqkD> details) {
        return PdaService.submitCqk(header, details);
    }

    @Override
    public String provideStats() {
        String sql = "SELECT SUM(qty) as sumqty FROM CQK_D WHERE orderno=?";
        // The order number is bound through the placeholder rather than joined into the SQL text.
        Cursor cursor = AssistGreenDao.up_session.getDatabase().rawQuery(sql, new String[] { orderno});
        String stats = "";
        // SUM with no GROUP BY returns one row even when the order has no lines, with a null sum;
        // getSumByColumn decides how that null is shown. The stats string stays empty only if no
        // cursor or row comes back.
        if (cursor != null && cursor.moveToFirst()) {
            stats += "盘点数量：";
            stats += getSumByColumn(cursor, "sumqty");
            cursor.close();
        }
        return stats;
    }

}
