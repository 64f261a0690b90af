/*
 * ogd home activity; all behaviour comes from BaslHomeActivity, paired with this package's
 * Presenter.
 */
package com.mirolio.pda.activity.ogd;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }
}
