/*
 * Plugs CimH into the shared list activity: it creates the plain presenter, supplies HisFragment
 * to show the records, and builds the upload observable for a single record when that record is
 * submitted.
 */
package com.mirolio.pda.activity.cim.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, CimH> implements Contract.View{

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasHisFragment<CimH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(CimH h) {
        // The CimD rows are fetched through the header's orderno, and the result is sent to
        // submitCim together with the header itself.
        return PdaService.submitCim(h, CommonUploadDaoService.body(CimD.class,h.getOrderno()));
    }
}
