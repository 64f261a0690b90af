package com.mirolio.android.pos.sdk.domain.entity.upload.cart;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

import java.math.BigDecimal;

/**
 * 会员信息
 */
public class CartMember extends BaseEntity {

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

    /**
     * 销售数量
     */
    private BigDecimal saleQuantity;

    /**
     * 销售金额
     */
    private BigDecimal saleAmount;

    /**
     * 实际销售价格
     */
    private BigDecimal realPrice;

    /**
     * 实际销售金额
     */
    private BigDecimal realAmount;
}
