/*
 * Runs offline data sync as one reactive chain. It downloads a data pack for the stored download
 * version, then saves it, and reports progress and the result through the view.
 */
package com.mirolio.pda.activity.main;

import android.widget.Toast;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.ResponseEntity;
import com.mirolio.pda.service.PdaService;
import com.mirolio.pda.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public void sync() {
        PdaService
                .pack(Application.getDownLoadDbVersion())
                .flatMap(new Function<Optional<ResponseEntity>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Optional<ResponseEntity> optional) throws Exception {
                        // An empty result, or one without a content body, is turned into a
                        // BizException here. The save step then never runs, and RxJava passes the
                        // error to the observer as onError.
                        if (optional.isEmpty() || optional.getOptional().getContentBody() == null)
                            throw new BizException("下载离线数据出错");
                        return PdaService
                                .save(optional.getIncludeNull())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        // Switches the progress text from the download message to
                                        // the save message. This happens when the save observable
                                        // is subscribed, which is only after the download has
                                        // emitted.
                                        view.showProgress("正在保存离线数据,请稍后...");
                                    }
                                });
                    }
                })
                .subscribe(new PdaService.DefaultObserver<Boolean>(view, "正在下载离线数据,请稍后...") {
                    @Override
                    public void onNext(Boolean success) {
                        // Runs for each value that the save step emits.
                        ToastUtils.showToaset("数据同步成功", Toast.LENGTH_SHORT);
                    }
                });
    }
}
