/*
 * Runs one page of the supplier query on the service and passes the result, or the error, to the
 * view.
 */
package com.mirolio.pda.activity.rec.ven;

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
    public void page(String findkey, int page, int pagesize) {
        // The service takes the page size before the page number, the reverse of this method's
        // parameters.
        PdaService.recPageVen(findkey, pagesize, page).subscribe(new Observer<Optional<RecPageVenDTO>>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                // The subscription is disposed first, then the error message is shown and the view
                // is told the page failed; both view calls are skipped once the view is null.
                onComplete();
                if (view != null) {
                    view.dialogMessage(ThrowUtils.getMessage(e), SweetAlertDialog.ERROR_TYPE);
                    view.pageFailure();
                }
            }

            @Override
            public void onComplete() {
                // onComplete is also reached from onError, so this guard allows for a null or
                // already disposed subscription.
                if (disposable != null && !disposable.isDisposed())
                    disposable.dispose();
            }

            @Override
            public void onNext(Optional<RecPageVenDTO> optional) {
                // An empty result still reaches the view as pageSuccess(null), not as a failure.
                RecPageVenDTO d = optional.getIncludeNull();
                if (view != null) {
                    if (d != null)
                        view.pageSuccess(d.items);
                    else
                        view.pageSuccess(null);
                }
            }
        });
    }
}
