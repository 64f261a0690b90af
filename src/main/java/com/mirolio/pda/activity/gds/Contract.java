/*
 * Contract for the goods lookup screen. The presenter resolves a barcode on the server and reports
 * back through searchGoodsSuccess or searchGoodsFailure; it can also resolve a barcode against the
 * local database.
 */
package com.mirolio.pda.activity.gds;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dto.GdsGetGoodsDTO;

public interface Contract {

    interface View extends IView<Presenter> {
        void searchGoodsSuccess(GdsGetGoodsDTO dto);

        void searchGoodsFailure(String message);
    }

    interface Presenter extends IPresenter<View> {
        void queryGoodsRemote(String barcode);

        Goods queryGoodsLocal(String barcode);
    }
}
