/*
 * Declares the return header's depot lookup: the presenter queries the depots for a shop and
 * vendor, and reports a found list back to the view.
 */
package com.mirolio.pda.activity.ret.head;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Depot;

import java.util.List;

/**
 * 头 契约
 */
public interface Contract {
    interface View extends IView<Presenter> {
        /**
         * 查库区成功
         */
        void listDepotSuccess(List<Depot> ds);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 查库区
         */
        void listDepot(String shopcode, String vencode);
    }
}
