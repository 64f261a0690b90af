package com.mirolio.android.pos.sdk.domain.entity.download.pos;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

/**
 * 下载支付实体
 */
public class PayType extends BaseEntity {

    /**
     * 支付代码
     */
    private String payCode;

    /**
     * 支付名称
     */
    private String payName;

    /**
     * 支付渠道（例如微信支付）
     */
    private String payChannel;

    /**
     * 支付方式（例如 微信扫码支付）
     */
    private String payMethod;
}
