/*
 * Result holder for a receiving goods lookup: an error message, the goods with its shop, depot and
 * vendor records, one order line and a price type string.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.dl.OgdD;

/**
 * @Description: 收货商品查询
 */
public class RecGetGoodsDTO {

    public String errmsg;
    public Goods goods;
    public GoodsShop goodsShop;
    public GoodsDepot goodsDepot;
    public GoodsVen goodsVen;
    public OgdD ogdD;
    public String priceType ;
}
