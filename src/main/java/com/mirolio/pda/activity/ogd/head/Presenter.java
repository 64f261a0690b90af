/*
 * Fetches depots for a shop and vendor through PdaService.listDepot. A non-empty list goes to the
 * view; any other result ends in an error dialog on the view.
 */
package com.mirolio.pda.activity.ogd.head;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.ListDepotDTO;
import com.mirolio.pda.service.PdaService;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public void listDepot(String shopcode, String vencode) {
        PdaService.listDepot(shopcode, vencode, null).subscribe(new PdaService.DefaultObserver<Optional<ListDepotDTO>>(view, "正在查库区信息，请稍后...") {
            @Override
            public void onNext(Optional<ListDepotDTO> optional) {
                // getIncludeNull may yield null. A missing body, a null items list and an empty
                // list therefore all lead to the error dialog, so listDepotSuccess is never called
                // with a list that has no index 0.
                ListDepotDTO body = optional.getIncludeNull();
                if (body != null && body.items != null && body.items.size() > 0) {
                    Presenter.this.view.listDepotSuccess(body.items);
                }else Presenter.this.view.dialogMessage("无法获取到当前门店+供应商的库区信息", SweetAlertDialog.ERROR_TYPE);
            }
        });
    }

}
