/*
 * Pairs the presenter and view types of the document collection home screen.
 */
package com.mirolio.pda.activity.cim;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * @description 单据采集
 */
public interface Contract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
