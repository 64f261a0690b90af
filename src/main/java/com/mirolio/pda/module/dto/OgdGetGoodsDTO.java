/*
 * Goods lookup result with single vendor, shop and depot records, plus a helper that picks the
 * price to show for the goods.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.StringUtils;

@SuppressWarnings("unused")
public class OgdGetGoodsDTO {
    public String errmsg;
    public Goods goods;
    public GoodsVen goodsVen;
    public GoodsShop goodsShop;
    public GoodsDepot goodsDepot;

    /**
     * Uses the vendor's promotion price whenever it is non-null, otherwise the order price,
     * formatting either with DecimalUtil.display and then StringUtils.display. Only null is
     * tested, so an empty promprice still wins. goodsVen must be set before calling.
     */
    public String  getOgdPrice(){

        String p = this.goodsVen.getPromprice();
        if (p != null)
        {
            return StringUtils.display(DecimalUtil.display(p));
        }
        else
        {
            return StringUtils.display(DecimalUtil.display(this.goodsVen.getOrderprice()));
        }

    }

}
