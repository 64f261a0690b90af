package com.mirolio.pda.activity.rec.ogd;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dto.RecPageOgdDTO;

import java.util.List;

/**
 * Contract for the paged order picker used by the receiving header.
 */
public interface Contract {

    interface View extends IView<Presenter> {

        void pageSuccess(List<RecPageOgdDTO.Item> items);

        void pageFailure();
    }

    interface Presenter extends IPresenter<View> {

        /**
         * pageIndex is the page index and pageSize the number of rows per page.
         */
        void page(String keyword, int pageIndex, int pageSize);
    }
}
