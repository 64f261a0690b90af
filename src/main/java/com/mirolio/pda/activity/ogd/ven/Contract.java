/*
 * Contract linking a paged presenter, which takes a keyword, page number and page size, with a
 * view that gets the item list or a failure signal.
 */
package com.mirolio.pda.activity.ogd.ven;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dto.RecPageVenDTO;

import java.util.List;

public interface Contract {

    interface Presenter extends IPresenter<View> {
        void page(String keyword, int pageNo, int pageSize);
    }

    interface View extends IView<Presenter> {
        void pageSuccess(List<RecPageVenDTO.Item> data);

        void pageFailure();
    }
}
