/*
 * Looks up the depots for the return header and routes the reply: a non-empty list goes to the
 * view, and anything else becomes an error dialog.
 */
package com.mirolio.pda.activity.ret.head;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.ListDepotDTO;
import com.mirolio.pda.service.PdaService;

/**
 * 头
 */
public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
    @Override
    public void listDepot(String shopcode, String vencode) {
        PdaService.listDepot(shopcode, vencode, null)
                .subscribe(new PdaService.DefaultObserver<Optional<ListDepotDTO>>(view, "正在查库区信息，请稍后...") {
                    @Override
                    public void onNext(Optional<ListDepotDTO> optional) {
                        ListDepotDTO dto = optional.getIncludeNull();
                        // A missing body, a missing list and an empty list all count as no depots,
                        // so listDepotSuccess only ever receives at least one entry.
                        if (dto != null && dto.items != null && dto.items.size() > 0) {
                            view.listDepotSuccess(dto.items);
                        } else {
                            view.dialogMessage("无法获取到当前门店+供应商的库区信息", SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                });
    }
}
