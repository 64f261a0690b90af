/*
 * Result holder for a goods query: an error message, the goods, its shop record, and lists of
 * vendor, depot and promotion rows.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;

import java.util.List;

/**
 * @Description: 商品查询
 */
@SuppressWarnings("unused")
public class GdsGetGoodsDTO {

    public String errmsg;
    public Goods goods;
    public List<GoodsVen> goodsVens;
    public GoodsShop goodsShop;
    public List<GoodsDepot> goodsDepots;
    public List<GoodsProm> proms;

    /**
     * One vendor row for the goods, tied to a shop code; prices and buy status are kept as
     * strings, so callers format or parse them.
     */
    public static class GoodsVen {
        public String vencode;
        public String venname;
        public String gdsno;
        public String shopcode;
        public String orderprice;
        public String promprice;
        public String buystatus;
    }
}
