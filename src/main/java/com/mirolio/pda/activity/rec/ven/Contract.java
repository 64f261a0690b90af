/*
 * Declares the paged supplier lookup: the presenter takes a search key, page number and page size,
 * and the view receives a list of items or a failure.
 */
package com.mirolio.pda.activity.rec.ven;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dto.RecPageVenDTO;

import java.util.List;

public interface Contract {

    interface Presenter extends IPresenter<View> {

        /**
         * 供应商查询
         */
        void page(String findkey, int page, int pagesize);
    }

    interface View extends IView<Presenter> {

        void pageSuccess(List<RecPageVenDTO.Item> items);

        void pageFailure();
    }
}
