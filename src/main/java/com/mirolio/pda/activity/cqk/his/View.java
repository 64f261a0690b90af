/*
 * History activity for CqkH orders. It hosts HisFragment for the list and can resubmit a chosen
 * header together with its stored lines.
 */
package com.mirolio.pda.activity.cqk.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, CqkH> implements Contract.View {


    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasHisFragment<CqkH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(CqkH h) {
        // The lines are reloaded by the header's order number, so the upload sends whatever CqkD
        // rows are stored for that order at submit time.
        return PdaService.submitCqk(h, CommonUploadDaoService.body(CqkD.class, h.getOrderno()));
    }

}
