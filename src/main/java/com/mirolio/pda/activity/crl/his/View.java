/*
 * Builds the history screen from HisFragment and gives the base activity the upload call for a
 * chosen header.
 */
package com.mirolio.pda.activity.crl.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, CrlH> implements Contract.View {
@Override public Contract.Presenter createPresenter() {return new Presenter();}
@Override public BasHisFragment<CrlH> provideFragment() {return new HisFragment();}
@Override public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(CrlH h) {
    // The detail rows are loaded by the header's order number and sent in the same submit call as
    // the header.
    return PdaService.submitCrl(h, CommonUploadDaoService.body(CrlD.class, h.getOrderno()));
}
}
