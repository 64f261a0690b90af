/*
 * Empty contract that binds the order-detail view and presenter together.
 */
package com.mirolio.pda.activity.dns.detail;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

    }
}
