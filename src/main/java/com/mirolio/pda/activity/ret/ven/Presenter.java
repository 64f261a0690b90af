/*
 * Fetches one page of records from PdaService and hands the items to the attached view. Errors are
 * reported through an error dialog followed by pageFailure. Each callback checks the view field
 * from RootPresenter for null, because the screen may have been destroyed and detached before the
 * request finishes.
 */
package com.mirolio.pda.activity.ret.ven;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.ThrowUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public void page(String keyword, int pageNo, int pageSize) {

        // The service takes page size before page number, the reverse of this method's own
        // parameter order.
        PdaService.recPageVen(keyword, pageSize, pageNo).subscribe(new Observer<Optional<RecPageVenDTO>>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable disposable) {
                this.disposable = disposable;
            }

            @Override
            public void onError(Throwable e) {
                // Errors dispose the subscription through onComplete before touching the view, so
                // cleanup happens even when no view is attached.
                onComplete();
                if (view != null) {
                    view.dialogMessage(ThrowUtils.getMessage(e), SweetAlertDialog.ERROR_TYPE);
                    view.pageFailure();
                }
            }

            @Override
            public void onComplete() {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onNext(Optional<RecPageVenDTO> optional) {
                if (view == null) {
                    return;
                }
                // A wrapper with a null body is passed on as pageSuccess(null), not as a failure.
                RecPageVenDTO data = optional.getIncludeNull();
                if (data != null) {
                    view.pageSuccess(data.items);
                } else {
                    view.pageSuccess(null);
                }
            }
        });
    }

}
