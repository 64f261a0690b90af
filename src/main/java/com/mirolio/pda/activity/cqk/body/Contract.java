package com.mirolio.pda.activity.cqk.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.CqkD;

public interface Contract {
    interface Presenter extends IPresenter<View> {
        String getBillInfo();

        Goods searchGoods(String input);

        /**
         * 获得当前单据号
         */
        String getOrderno();

        /**
         * Creates or updates a detail row. If cover is false, value is added to the existing
         * qty; if true, it replaces it.
         */
        CqkD mergeD(Goods goods,CqkD detail, Double value, boolean cover,
                    int seq);
    }

    interface View extends IView<Presenter> {

    }
}
