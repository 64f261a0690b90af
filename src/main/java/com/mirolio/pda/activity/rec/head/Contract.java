/*
 * Declares the contract for this screen. The view receives either a depot list or a failure
 * message, and the presenter loads depots for a shop, a ven code and a bill number.
 */
package com.mirolio.pda.activity.rec.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Depot;

import java.util.List;

public interface Contract {

    interface View extends IView<Presenter> {

        void listDepotSuccess(List<Depot> depots);

        void listDepotFailure(String message);
    }

    interface Presenter extends IPresenter<View> {

        void listDepot(String shopCode, String venCode, String ogdBillNo);
    }
}
