/*
 * Holds the static syncGoods() method, whose body does nothing.
 */
package com.mirolio.android.pos.sdk.service;

public class SyncService {
    /**
     * 同步商品
     */
    public static void syncGoods() {
    }
}
