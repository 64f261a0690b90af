/*
 * Result holder for a return goods lookup: an error message, the goods, and its single shop,
 * vendor and depot records.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;

public class RetGetGoodsDTO {
    public String errmsg;
    public Goods goods;
    public GoodsShop goodsShop;
    public GoodsVen goodsVen;
    public GoodsDepot goodsDepot;


}
