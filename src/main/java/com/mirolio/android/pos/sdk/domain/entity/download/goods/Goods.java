/*
 * Read-only goods record with material number, code, name and a BigDecimal sale price that keeps
 * decimal amounts exact; the class has no setters or constructor of its own.
 */
package com.mirolio.android.pos.sdk.domain.entity.download.goods;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

import java.math.BigDecimal;

/**
 * 下载商品实体
 */
public class Goods extends BaseEntity {

    /**
     * 物料号
     */
    private String goodsMater;

    /**
     * 商品代码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 销售价格
     */
    private BigDecimal salePrice;

    public String getGoodsMater() {
        return goodsMater;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }
}
