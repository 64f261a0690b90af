/*
 * Declares the view and presenter contract pair for this history screen; neither side adds methods
 * to its base interface.
 */
package com.mirolio.pda.activity.dns.his;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
    }
}
