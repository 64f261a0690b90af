/*
 * Contract for entering lines of a receiving order. The presenter searches goods and merges
 * entered quantity, price and procdate into RecD lines, and the view gets either the goods search
 * result or a failure message.
 */
package com.mirolio.pda.activity.rec.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.dl.OgdD;
import com.mirolio.pda.module.dto.RecGetGoodsDTO;
import com.mirolio.pda.module.entity.RecD;

public interface Contract {

    interface Presenter extends IPresenter<View> {

        void searchGoods(String keyword);

        /**
         * Returns the created or updated RecD; override chooses between replacing and adding to an
         * existing qty.
         */
        RecD mergeD(RecD d, Goods goods, OgdD ogdD, GoodsVen ven, Double qty, Double price, String procdate, boolean override, int lineno);

        String getOrderno();

        String getBillInfo();
    }

    interface View extends IView<Presenter> {
        void searchGoodsSuccess(RecGetGoodsDTO data);

        void searchGoodsFailure(String message);
    }
}
