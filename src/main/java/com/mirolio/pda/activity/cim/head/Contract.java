/*
 * Pairs a presenter type with a view type, each generic over the other, so the screen's two halves
 * can refer to each other.
 */
package com.mirolio.pda.activity.cim.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
