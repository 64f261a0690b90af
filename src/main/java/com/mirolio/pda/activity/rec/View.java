/*
 * Home screen on BaslHomeActivity whose only own work is creating its Presenter.
 */
package com.mirolio.pda.activity.rec;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }
}
