/*
 * Pairs a paged lookup screen with its presenter: the presenter's page call reports back through
 * the view, with pageSuccess or pageFailure.
 */
package com.mirolio.pda.activity.ret.ven;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dto.RecPageVenDTO;

import java.util.List;

public interface Contract {

    interface View extends IView<Presenter> {

        void pageSuccess(List<RecPageVenDTO.Item> data);

        void pageFailure();
    }

    interface Presenter extends IPresenter<View> {

        void page(String keyword, int pageNo, int pageSize);

    }

}
