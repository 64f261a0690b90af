/*
 * Empty presenter and view contract for the returns home screen, holding only the base pairing.
 */
package com.mirolio.pda.activity.ret;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface Presenter extends IPresenter<View> {
    }

    interface View extends IView<Presenter> {
    }
}
