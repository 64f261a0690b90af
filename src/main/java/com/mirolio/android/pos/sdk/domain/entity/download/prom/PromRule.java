package com.mirolio.android.pos.sdk.domain.entity.download.prom;

/**
 * 下载促销规则实体
 */
public class PromRule {

    /**
     * 促销编号
     */
    private String promNo;

    /**
     * 促销名称
     */
    private String promName;

    /**
     * 促销类型
     */
    private String promType;
}
