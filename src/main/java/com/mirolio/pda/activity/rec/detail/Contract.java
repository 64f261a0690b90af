/*
 * Empty contracts that tie the receiving detail screen to its presenter through IView and
 * IPresenter.
 */
package com.mirolio.pda.activity.rec.detail;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * 收货管理主界面接口
 */
public interface Contract {
    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
    }
}
