/*
 * Declares the two-way contract for the order-body screen. The view asks its presenter to look up
 * goods, merge quantities into detail rows and describe the bill, and receives the results of each
 * goods lookup back.
 */
package com.mirolio.pda.activity.dns.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.DnsD;

public interface Contract {

    interface Presenter extends IPresenter<View> {

        String getOrderno();

        void queryGoods(String gdsno);

        String getBillInfo();

        DnsD mergeD(Goods goods,DnsD his,Double qty, boolean over, int lineno);
    }

    interface View extends IView<Presenter> {
        void searchGoodsSuccess(Goods goods);
        void searchGoodsFailure(String errmsg);
    }
}
