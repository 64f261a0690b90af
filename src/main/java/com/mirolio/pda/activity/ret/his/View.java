/*
 * Return history screen: it hosts the history fragment. To resubmit a saved return, it reloads
 * that header's stored RetD lines by order number and sends them with the header through the same
 * upload call the detail screen uses.
 */
package com.mirolio.pda.activity.ret.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

/**
 * 历史
 */
public class View extends BaslHisActivity<Contract.Presenter, RetH> implements Contract.View {
    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasHisFragment<RetH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(RetH h) {
        return PdaService.submitRet(h, CommonUploadDaoService.body(RetD.class, h.getOrderno()));
    }
}
