/*
 * Order-detail activity that plugs order-specific pieces into BasDetailActivity: an ItemAdapter
 * for the current orderno, PdaService.submitDns for uploading the header and details, and a
 * statistics line totalling the requested quantity.
 */
package com.mirolio.pda.activity.dns.detail;

import android.database.Cursor;

import com.mirolio.pda.activity.base.detail.BasDetailActivity;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.service.PdaService;

import io.reactivex.Observable;

import java.util.List;

public class View extends BasDetailActivity<Contract.Presenter, DnsH, DnsD> implements Contract.View {


    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasDetailItemAdapter<?, DnsH, DnsD> provideAdapter() {
        return new ItemAdapter(orderno);
    }

    @Override
    public Observable<Optional<UploadDTO>> provideSubmitObserver(DnsH head, List<DnsD> details) {
        return PdaService.submitDns(head,details);
    }

    @Override
    public String provideStats(){
        String stats = "";

        // Sums qty over the DNS_D rows of this order, with orderno bound as a query parameter. If
        // the cursor is null or has no first row, the stats string stays empty.
        Cursor cursor = AssistGreenDao.up_session.getDatabase().rawQuery("SELECT SUM(qty) as sumqty FROM DNS_D WHERE orderno=?", new String[]{orderno});
        if (cursor != null && cursor.moveToFirst()) {
            stats = stats + "要货数量：" + getSumByColumn(cursor, "sumqty");
            cursor.close();
        }

        return stats;
    }

}
