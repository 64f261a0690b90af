/*
 * Activity on BaslHomeActivity whose only addition is creating a new Presenter.
 */
package com.mirolio.pda.activity.crl;

import com.mirolio.pda.activity.base.BaslHomeActivity;

public class View extends BaslHomeActivity<Contract.Presenter> implements Contract.View {

	@Override
	public Contract.Presenter createPresenter() {
		return new Presenter();
	}
}
