/*
 * Loads the depot list for the given shop, ven code and bill number, and hands it to the view. A
 * missing or empty result becomes an error dialog instead.
 */
package com.mirolio.pda.activity.rec.head;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.ListDepotDTO;
import com.mirolio.pda.service.PdaService;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public void listDepot(String shopCode, String venCode, String ogdBillNo) {
        // PdaService.DefaultObserver gets the view and a wait message, and only onNext is
        // overridden here.
        PdaService.listDepot(shopCode, venCode, ogdBillNo).subscribe(new PdaService.DefaultObserver<Optional<ListDepotDTO>>(view, "正在查库区信息，请稍后...") {
            @Override
            public void onNext(Optional<ListDepotDTO> optional) {
                ListDepotDTO listDepotDTO = optional.getIncludeNull();
                // Because of the null and size > 0 checks, listDepotSuccess only ever receives a
                // non-empty list.
                if (listDepotDTO != null && listDepotDTO.items != null && listDepotDTO.items.size() > 0) {
                    Presenter.this.view.listDepotSuccess(listDepotDTO.items);
                } else {
                    Presenter.this.view.dialogMessage("无法获取到当前门店+供应商的库区信息", SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }
}
