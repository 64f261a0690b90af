/*
 * Pairs the return history screen's view and presenter without extra methods.
 */
package com.mirolio.pda.activity.ret.his;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

/**
 * 历史 契约
 */
public interface Contract {
    interface View extends IView<Presenter> {
    }

    interface Presenter extends IPresenter<View> {
    }
}
