/*
 * Home activity built on BaslHomeActivity with this package's plain presenter; everything else is
 * inherited.
 */
package com.mirolio.pda.activity.cqk;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View{

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }
}
