/*
 * Returns home screen: the shared home activity base paired with this package's empty presenter.
 */
package com.mirolio.pda.activity.ret;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }
}
