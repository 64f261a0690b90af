/*
 * Pairs the login screen's view and presenter: the presenter checks for updates, logs in and syncs
 * shops, and reports results through the three view callbacks.
 */
package com.mirolio.pda.activity.login;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Shop;

import java.util.List;

public interface Contract {
    interface View extends IView<Presenter> {
        void needUpdate(Integer versionCode, String versionName);

        void loginSuccess();

        void syncShopsSuccess(List<Shop> shops);
    }

    interface Presenter extends IPresenter<View> {
        void checkUpdate();

        void login(String username, String password);

        void syncShops();
    }
}
