/*
 * Contract for the order-header screen. Its presenter supplies the allocation depots linked to a
 * requesting depot.
 */
package com.mirolio.pda.activity.dns.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Depot;

import java.util.List;

public interface Contract {

    interface Presenter extends IPresenter<View> {

        List<Depot> listAlloc(String depotCode);


    }

    interface View extends IView<Presenter> {

    }
}
