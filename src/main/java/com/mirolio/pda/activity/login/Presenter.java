/*
 * Drives the login screen's network work through RxJava chains from PdaService and reports
 * outcomes to the bound view. Login is a three-step chain: authenticate, then download an offline
 * data pack, then save it. Each step swaps the progress text when it is subscribed. A BizException
 * thrown in any step ends the chain and reaches the DefaultObserver as an error. The user and
 * security values are written to ConstantSession and Application in the first step, before the
 * later steps run, and checkUpdate and syncShops are single calls whose results are checked before
 * a view callback.
 */
package com.mirolio.pda.activity.login;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.ResponseEntity;
import com.mirolio.pda.module.dto.UserLogin;
import com.mirolio.pda.module.dto.UserShopsDTO;
import com.mirolio.pda.module.dto.VersionDTO;
import com.mirolio.pda.service.PdaService;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
    @Override
    public void login(final String username, final String password) {
        PdaService.login(username, password)
                .flatMap(new Function<Optional<UserLogin>, ObservableSource<Optional<ResponseEntity>>>() {
                    @Override
                    public ObservableSource<Optional<ResponseEntity>> apply(Optional<UserLogin> incomeNullable) throws Exception {
                        // An empty result means no user came back, so the chain fails here with a
                        // business error instead of moving on to the download.
                        if (incomeNullable.isEmpty()) {
                            throw new BizException("用户信息不存在");
                        }
                        // Stores the logged-in user globally, and View.loginSuccess later reads
                        // its admin flag and shop list from here.
                        ConstantSession.userLogin = incomeNullable.getOptional();
                        UserLogin.Security security = incomeNullable.getOptional().security;
                        // Without security data, the registration code and POS number are set to
                        // empty strings, so values from an earlier login are replaced.
                        if (security == null) {
                            Application.setRegistcode("");
                            Application.setCposno("");
                        } else {
                            Application.setRegistcode(security.vserialno);
                            Application.setCposno(security.cposno);
                        }
                        if (security == null) {
                            throw new BizException("PDA站点尚未分配，请联系管理员！");
                        }
                        // The pack request passes the locally stored download version. Its
                        // progress text appears only when this inner request is subscribed, which
                        // happens after authentication has succeeded.
                        return PdaService.pack(Application.getDownLoadDbVersion())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        view.showProgress("正在同步离线数，请稍后...");
                                    }
                                });
                    }
                })
                .flatMap(new Function<Optional<ResponseEntity>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Optional<ResponseEntity> optional) throws Exception {
                        // Both an empty response and a response without a content body count as a
                        // failed download.
                        if (optional.isEmpty() || optional.getOptional().getContentBody() == null) {
                            throw new BizException("下载离线数据出错");
                        }
                        return PdaService.save(optional.getIncludeNull())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        view.showProgress("正在保存离线数据,请稍后...");
                                    }
                                });
                    }
                })
                .subscribe(new PdaService.DefaultObserver<Boolean>(view, "正在登陆,请稍后...") {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.loginSuccess();
                    }
                });
    }

    @Override
    public void checkUpdate() {
        PdaService.checkversion()
                .subscribe(new PdaService.DefaultObserver<Optional<VersionDTO>>(view, "正在检查更新信息，请稍后...") {
                    @Override
                    public void onNext(Optional<VersionDTO> incomeNullable) {
                        //检查升级信息
                        if (incomeNullable != null && !incomeNullable.isEmpty()){
                            VersionDTO dto = incomeNullable.getOptional();
                            // Only a strictly newer server version triggers needUpdate: for
                            // example, server 12 against installed 11 prompts, while 11 against 11
                            // does nothing.
                            if (dto.versionCode > ConstantDevice.getVersionCode()){
                                view.needUpdate(dto.versionCode, dto.versionName);
                            }
                        }
                    }
                });
    }

    @Override
    public void syncShops() {
        PdaService.shops()
            .subscribe(new PdaService.DefaultObserver<Optional<UserShopsDTO>>(view, "正在同步门店信息,请稍后...") {
                @Override
                public void onNext(Optional<UserShopsDTO> incomeNullable) {
                    // A null DTO, a null shop list and an empty list all lead to the same error
                    // dialog; only a non-empty list reaches syncShopsSuccess.
                    UserShopsDTO dto = incomeNullable.getIncludeNull();
                    if (dto == null || dto.shops == null || dto.shops.size() <= 0) {
                        view.dialogMessage("门店信息同步出错，门店列表不存在", SweetAlertDialog.ERROR_TYPE);
                    } else {
                        view.syncShopsSuccess(dto.shops);
                    }
                }
            });
    }
}
