/*
 * Reads system parameter values by code from the local database session.
 */
package com.mirolio.pda.util;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.dao.SystemParaDao;
import com.mirolio.pda.module.dl.SystemPara;

public class SystemParaUtils {
    /**
     * 生鲜商品编码前缀
     */
    public static final String para_code_fresh_food_prefix = "303";

    /**
     * 获取对应类型的系统参数值
     * @param paraCode 类型
     * @return String 值/空字符串
     */
    public static String getSystemPara(String paraCode) {
        // Looks up the single SystemPara whose paracode matches. No match returns "", so callers
        // cannot tell a missing parameter from an empty value.
        SystemPara unique = AssistGreenDao.dl_session.getSystemParaDao().queryBuilder()
                .where(SystemParaDao.Properties.Paracode.eq(paraCode)).unique();
        return unique!=null?unique.getParavalue():"";
    }


}
