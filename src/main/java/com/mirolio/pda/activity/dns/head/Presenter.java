/*
 * Finds the allocation depots for a requesting depot with two local queries on dl_session. The
 * first gets the DepotAllocate links for the depot code; the second gets the Depot rows whose
 * codes appear in those links.
 */
package com.mirolio.pda.activity.dns.head;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.base.RootPresenter;
import com.mirolio.pda.dao.DepotAllocateDao;
import com.mirolio.pda.dao.DepotDao;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.DepotAllocate;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

    @Override
    public List<Depot> listAlloc(String depotCode) {
        List<DepotAllocate> das = AssistGreenDao.dl_session.getDepotAllocateDao().queryBuilder().where(DepotAllocateDao.Properties.Depotcode.eq(depotCode)).list();
        // Returns null rather than an empty list when the depot has no links; the header view
        // handles both cases the same way.
        if(das==null||das.size()<1){ return null; }
        List<String> allocateCodes = new ArrayList<>();
        for (int i = 0; i < das.size(); i++) {
            allocateCodes.add(das.get(i).getAllocatecode());
        }
        return AssistGreenDao.dl_session.getDepotDao().queryBuilder().where(DepotDao.Properties.Depotcode.in(allocateCodes)).list();
    }
}
