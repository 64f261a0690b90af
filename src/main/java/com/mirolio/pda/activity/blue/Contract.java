/*
 * Empty presenter and view contracts for the Bluetooth device screen.
 */
package com.mirolio.pda.activity.blue;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
