/*
 * Contract for entering the lines of a returned-goods bill. The presenter looks goods up by a key,
 * merges a quantity and price into a stored line, and exposes the header details. The view
 * receives the goods found, with their shop, depot and supplier records, or a failure message.
 */
package com.mirolio.pda.activity.ret.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.entity.RetD;

public interface Contract {

    interface Presenter extends IPresenter<View> {

        void searchGoods(String findkey);

        RetD mergeD(RetD his, Goods goods, Double qty, Double pri, boolean isModify, int itemno);

        String getOrderno();

        String getPricetypecode();

        String getBillInfo();
    }

    interface View extends IView<Presenter> {

        void searchGoodsSuccess(Goods goods, GoodsShop shop, GoodsDepot depot, GoodsVen ven);

        void searchGoodsFailure(String info);
    }
}
