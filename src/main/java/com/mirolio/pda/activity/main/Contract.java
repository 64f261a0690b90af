/*
 * Declares the main screen's presenter and view pair; the presenter adds one operation, offline
 * data sync.
 */
package com.mirolio.pda.activity.main;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    //子类实现
    public interface Presenter extends IPresenter<View> {

        public void sync();
    }

    //子类实现
    public interface View extends IView<Presenter> {

    }
}
