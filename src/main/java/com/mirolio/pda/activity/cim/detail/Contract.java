/*
 * Pairs the presenter and view types of the document summary screen.
 */
package com.mirolio.pda.activity.cim.detail;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * @description 采集单汇总
 */
public interface Contract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
