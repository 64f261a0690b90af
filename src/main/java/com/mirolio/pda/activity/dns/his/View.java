/*
 * Activity for DnsH history. It plugs this package's Presenter and HisFragment into the shared
 * history base. It also defines how one header is submitted: PdaService.submitDns is called with
 * the header and with the body that CommonUploadDaoService.body builds from DnsD and the header's
 * order number.
 */
package com.mirolio.pda.activity.dns.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BaslHisActivity;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;

public class View extends BaslHisActivity<Contract.Presenter, DnsH> implements Contract.View {


    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    public BasHisFragment<DnsH> provideFragment() {
        return new HisFragment();
    }

    @Override
    public ObservableSource<Optional<UploadDTO>> provideSubmitObserver(DnsH dnsH) {

        return PdaService.submitDns(dnsH,
                CommonUploadDaoService.body(DnsD.class, dnsH.getOrderno()));
    }
}
