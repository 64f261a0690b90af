/*
 * Defines the depot lookup round trip. The presenter's listDepot fetches depots for a shop code
 * and a vendor code, and the view receives the resulting list through listDepotSuccess.
 */
package com.mirolio.pda.activity.ogd.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Depot;

import java.util.List;

public interface Contract {

    interface View extends IView<Presenter> {

        void listDepotSuccess(List<Depot> depots);

    }

    interface Presenter extends IPresenter<View> {

        void listDepot(String shopcode, String vencode);

    }

}
