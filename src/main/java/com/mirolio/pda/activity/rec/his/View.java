/*
 * Configures BaslHisActivity for RecH heads by supplying the list fragment, the presenter and the
 * way one head is submitted.
 */
package com.mirolio.pda.activity.rec.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, RecH> implements Contract.View {


    @Override
    public BasHisFragment<RecH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(RecH head) {
        return PdaService.submitRec(head, CommonUploadDaoService.body(RecD.class, head.getOrderno()));
    }
}
