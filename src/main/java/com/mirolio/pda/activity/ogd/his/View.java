/*
 * Hosts the OgH list fragment and builds the upload for one header. Its OgD rows are loaded by
 * orderno through CommonUploadDaoService.body and sent with the header through
 * PdaService.submitOgd, the same call the detail screen uses.
 */
package com.mirolio.pda.activity.ogd.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, OgH> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() { return new Presenter(); }

    @Override
    public BasHisFragment<OgH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(OgH header) {
        return PdaService.submitOgd(header, CommonUploadDaoService.body(OgD.class, header.getOrderno()));
    }

}
