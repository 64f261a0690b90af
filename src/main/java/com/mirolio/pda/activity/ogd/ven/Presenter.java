/*
 * Loads one page of RecPageVenDTO items through PdaService.recPageVen and hands the items list to
 * the view. On error it shows the error message in a dialog and calls pageFailure instead.
 */
package com.mirolio.pda.activity.ogd.ven;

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
        PdaService.recPageVen(keyword, pageSize, pageNo)
                .subscribe(new Observer<Optional<RecPageVenDTO>>() {

                    // Kept so the subscription can be disposed once it ends, whether by completion
                    // or by error.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposes the subscription before reporting. The view may already be
                        // detached, hence the null check before each view call.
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
                        // An empty Optional yields null here, and that case still goes to
                        // pageSuccess with a null list rather than to pageFailure.
                        RecPageVenDTO data = optional.getIncludeNull();
                        if (view != null) {
                            if (data != null) {
                                view.pageSuccess(data.items);
                            } else {
                                view.pageSuccess(null);
                            }
                        }
                    }
                });
    }
}
