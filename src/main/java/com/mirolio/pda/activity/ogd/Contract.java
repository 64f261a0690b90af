/*
 * Declares the empty presenter and view contract for the ogd home screen.
 */
package com.mirolio.pda.activity.ogd;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    //子类实现
    public interface Presenter extends IPresenter<View> {
    }

    //子类实现
    public interface View extends IView<Presenter> {
    }
}
