/*
 * Home screen built entirely on the base home activity, with an empty presenter.
 */
package com.mirolio.pda.activity.dns;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {
@Override public Contract.Presenter createPresenter() {return new Presenter();}

}
