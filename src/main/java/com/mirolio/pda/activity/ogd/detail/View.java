/*
 * Plugs OgD rows into the shared detail activity. It supplies the presenter and a row adapter
 * bound to the current orderno. Upload builds an observable that sends header and items through
 * PdaService.submitOgd. A summary line of quantity and amount totals is read straight from the
 * OG_D table.
 */
package com.mirolio.pda.activity.ogd.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

public class View extends BasDetailActivity<Contract.Presenter, OgH, OgD> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() { return new Presenter(); }

    @Override
    public BasDetailItemAdapter<?, OgH, OgD> provideAdapter() { return new ItemAdapter(orderno); }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(OgH header, List<OgD> items) {
        return PdaService.submitOgd(header, items);
    }

    @Override
    public String provideStats() {
        String statstr = "";
        // Sums qty and qty*pri in SQL over every OG_D row of this orderno, which is passed as a
        // bind argument rather than spliced into the query text.
        Cursor cursor = AssistGreenDao.up_session.getDatabase().rawQuery("SELECT SUM(qty) as sumqty,SUM(qty*pri) as sumamt FROM OG_D WHERE orderno=?", new String[] { orderno });
        // When there is no cursor or no first row, the empty string is returned and no totals are
        // shown.
        if(cursor != null && cursor.moveToFirst()) {
            statstr += "采购数量：";
            statstr += getSumByColumn(cursor, "sumqty");
            statstr += "  采购金额：";
            statstr += getSumByColumn(cursor, "sumamt");
            cursor.close();
        }
        return statstr;
    }

}
