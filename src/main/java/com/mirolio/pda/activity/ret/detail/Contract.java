/*
 * Pairs the return detail screen's view and presenter, which add nothing beyond the base
 * contracts.
 */
package com.mirolio.pda.activity.ret.detail;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * 详情 契约
 */
public interface Contract {
    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
    }
}
