/*
 * Pairs a presenter type with a view type, each generic over the other, for this package's home
 * screen.
 */
package com.mirolio.pda.activity.cqk;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
