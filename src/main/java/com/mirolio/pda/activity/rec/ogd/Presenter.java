/*
 * Fetches one page of RecPageOgdDTO items for a keyword and passes them to the view, or reports
 * the error and calls pageFailure. A hand-written Observer disposes the subscription on both
 * completion and error.
 */
package com.mirolio.pda.activity.rec.ogd;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.RecPageOgdDTO;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.ThrowUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public void page(String keyword, int pageIndex, int pageSize) {
        // The service takes the page size before the page index, the reverse of this method's
        // order.
        PdaService.recPageOgd(keyword, pageSize, pageIndex).subscribe(new Observer<Optional<RecPageOgdDTO>>() {
            // Kept from onSubscribe so that onComplete can dispose the subscription.
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                // Disposing first ends the subscription even when no view is set.
                onComplete();

                // When view is null, the error is dropped without a dialog.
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
            public void onNext(Optional<RecPageOgdDTO> optional) {
                // Results that arrive while no view is set are ignored.
                if (view == null) {
                    return;
                }
                RecPageOgdDTO pageOgdDTO = optional.getIncludeNull();
                if (pageOgdDTO != null) {
                    view.pageSuccess(pageOgdDTO.items);
                } else {
                    // A missing payload is passed on as null, so pageSuccess must accept a null
                    // list.
                    view.pageSuccess(null);
                }
            }
        });
    }
}
