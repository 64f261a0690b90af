/*
 * Entity with an id from BaseEntity plus a status string, without setters.
 */
package com.mirolio.android.pos.sdk.domain.entity.upload.cart;

import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

/**
 * 购物车
 */
public class Cart extends BaseEntity {

    /**
     * 状态
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
