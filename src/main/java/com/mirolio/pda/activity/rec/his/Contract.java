/*
 * Declares empty view and presenter contracts that add nothing to IView and IPresenter.
 */
package com.mirolio.pda.activity.rec.his;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
    }
}
