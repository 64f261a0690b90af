/*
 * Pairs this package's screen and presenter through empty View and Presenter interfaces.
 */
package com.mirolio.pda.activity.ogd.his;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface View extends IView<Presenter> {


    }

    interface Presenter extends IPresenter<View> {
    }

}
