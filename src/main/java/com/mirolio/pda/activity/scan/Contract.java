/*
 * Empty view and presenter contract for the camera scan screen.
 */
package com.mirolio.pda.activity.scan;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {

    }

}
