/*
 * Resolves depot records from the local greenDAO session for the head screen.
 */
package com.mirolio.pda.activity.crl.head;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.dao.DepotDao;
import com.mirolio.pda.module.dl.Depot;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
	
	@Override
	public Depot depot(String depotCode) {
		// Both conditions must hold: the depot belongs to the shop stored in the session and has
		// the given code. unique() returns null when no row matches and throws if more than one
		// matches.
		return AssistGreenDao.dl_session.getDepotDao().queryBuilder()
				.where(DepotDao.Properties.Shopcode.eq(ConstantSession.shop.getShopcode())
						, DepotDao.Properties.Depotcode.eq(depotCode)).unique();
	}
	
}
