/*
 * Empty presenter and view contracts for the rec home screen; they only bind each other's types.
 */
package com.mirolio.pda.activity.rec;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface Presenter extends IPresenter<View> {
    }

    interface View extends IView<Presenter> {
    }
}
