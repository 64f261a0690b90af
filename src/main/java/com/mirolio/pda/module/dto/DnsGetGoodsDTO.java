/*
 * Result holder for a merged-stock goods lookup: an error message, or the goods with one shop
 * record and one depot record.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;

/**
 * @Description: 合仓商品查询
 */
public class DnsGetGoodsDTO {
    public String errmsg;
    public Goods goods;
    public GoodsDepot goodsDepot;
    public GoodsShop goodsShop;


}
