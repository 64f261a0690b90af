/*
 * Declares this screen's view and presenter contracts, each typed to the other, with no added
 * methods.
 */
package com.mirolio.pda.activity.crl;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;

public interface Contract {
	public interface View extends IView<Presenter> {

	}

	public interface Presenter extends IPresenter<View> {

	}
}
