/*
 * Contract for the collection detail screen: the view asks the presenter for the order number and
 * header text, turns scanned codes into one goods record, and merges entered quantities into
 * detail rows.
 */
package com.mirolio.pda.activity.cim.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.entity.CimD;

/**
 * @description 单据采集明细
 */
public interface Contract {

    interface Presenter extends IPresenter<View> {

        /**
         * 获取订单号
         */
        String getOrderno();

        /**
         * 获取单据信息: 采集门店
         */
        String getBillInfo();

        /**
         * 根据编码查询商品
         */
        Goods searchGoods(String code);

        /**
         * 添加或修改商品
         */
        CimD mergeD(Goods goods, CimD his, Double qty, boolean cover, int lineNum);
    }

    interface View extends IView<Presenter> {
    }
}
