/*
 * Promotion row for one goods item, all fields held as strings, whose toString builds a one-line
 * Chinese summary for display.
 */
package com.mirolio.pda.module.dto;

import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.StringUtils;

/**
 * @Description: 商品详情dto 促销
 */
@SuppressWarnings("unused")
public class GoodsProm {

    public String promno;
    public String gdsno;
    public String promprice;
    public String saleprice;
    public String promrate;
    public String pricetypecode;
    public String pricetypename;
    public String promtypecode;
    public String promtypename;
    public String prommodecode;
    public String prommodename;
    public String timemodecode;
    public String timemodename;
    public String stadate;
    public String statime;
    public String enddate;
    public String endtime;
    public String promname;

    @Override
    public String toString() {
        // Price and rate go through DecimalUtil.display, with "%" added after the rate, and each
        // code/name pair goes through StringUtils.displayDefaultConcat. The name part is added
        // only when promname is not blank, and the time part only when statime or endtime is not
        // blank. Plain concatenation turns a null promno into the text "null".
        return " 促销价格="+ DecimalUtil.display(promprice)+",促销折率="+ DecimalUtil.display(promrate)+"%"
                +",促销单号="+promno
                +(StringUtils.isTrimEmpty(promname)?"":"促销名称:"+promname)
                +",价格类型="+StringUtils.displayDefaultConcat(pricetypecode,pricetypename)
                +",促销方式="+StringUtils.displayDefaultConcat(promtypecode,promtypename)
                +",促销模式="+StringUtils.displayDefaultConcat(prommodecode,prommodename)
                +",时间类型="+StringUtils.displayDefaultConcat(timemodecode,timemodename)
                +",促销日期="+StringUtils.display(stadate) +"至"+ StringUtils.display(enddate)
                +(StringUtils.isTrimNotEmpty(statime) || StringUtils.isTrimNotEmpty(endtime)?
                "促销时间"+StringUtils.display(statime)+StringUtils.display(endtime):"");

    }
}
