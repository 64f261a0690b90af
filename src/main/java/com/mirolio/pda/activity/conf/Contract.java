/*
 * Pairs a presenter type with a view type, each generic over the other, for the configuration
 * screen.
 */
package com.mirolio.pda.activity.conf;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
