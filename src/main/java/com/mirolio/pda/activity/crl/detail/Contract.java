/*
 * Declares the detail screen's view and presenter contracts, with no members beyond the base
 * interfaces.
 */
package com.mirolio.pda.activity.crl.detail;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
	public interface View extends IView<Presenter> {

	}

	public interface Presenter extends IPresenter<View> {

	}
}
