/*
 * Abstract root giving subclasses a String id, read through getId.
 */
package com.mirolio.android.pos.sdk.domain.entity;

/**
 * 实体基类，其字段是每张表的字段
 */
public abstract class BaseEntity {

    /**
     * 主键
     */
    private String id;

    public String getId() {
        return id;
    }
}
