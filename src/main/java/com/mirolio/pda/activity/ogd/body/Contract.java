package com.mirolio.pda.activity.ogd.body;

import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dto.OgdGetGoodsDTO;
import com.mirolio.pda.module.entity.OgD;

public interface Contract {

    //子类实现
    public interface Presenter extends IPresenter<View> {

        public String getBillInfo();

        public String getOrderno();

        public void searchGoods(String gds);

        /**
         * Creates or updates an order line. With cover the qty replaces the stored qty;
         * otherwise it is added to it.
         */
        public OgD mergeD(Goods goods, OgD his, Double orderprice, Double qty, boolean cover, int rowno);
    }

    //子类实现
    public interface View extends IView<Presenter> {

        public void searchGoodsFailure(String errmsg);

        public void searchGoodsSuccess(OgdGetGoodsDTO dto);
    }
}
