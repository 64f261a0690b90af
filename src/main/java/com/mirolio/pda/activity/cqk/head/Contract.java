/*
 * Pairs the head screen's presenter and view types through the base generic interfaces, adding no
 * methods of their own.
 */
package com.mirolio.pda.activity.cqk.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
