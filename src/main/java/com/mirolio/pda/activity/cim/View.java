/*
 * Document collection home screen; beyond creating its presenter, all behavior comes from
 * BaslHomeActivity.
 */
package com.mirolio.pda.activity.cim;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

}
