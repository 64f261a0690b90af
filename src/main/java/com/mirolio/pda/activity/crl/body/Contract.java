/*
 * Contract between the body screen and its presenter: the presenter resolves scan keys to goods,
 * saves quantities, and exposes the order number and header text.
 */
package com.mirolio.pda.activity.crl.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.CrlD;

public interface Contract {
	public interface View extends IView<Presenter> {

	}

	public interface Presenter extends IPresenter<View> {

		Goods queryGoods(String scankey);

		/**
		 * Saves qty for goods; a non-null his is updated in place, and replace picks overwrite
		 * over add.
		 */
		CrlD mergeD(Goods goods, CrlD his, Double qty, boolean replace, int countD);

		String getOrderno();

		String getBillInfo();
	}
}
