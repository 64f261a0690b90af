/*
 * Opens the download database, loads the Goods record with key "5" through GoodsMapper and prints
 * it as JSON. The connection is closed by try-with-resources, and any failure in the lookup or the
 * serialization is rethrown as a RuntimeException.
 */
package com.mirolio.android.pos.sdk.service;

import com.mirolio.android.pos.sdk.config.SqliteConnection;
import com.mirolio.android.pos.sdk.domain.entity.download.goods.Goods;
import com.mirolio.android.pos.sdk.mapper.GoodsMapper;
import com.mirolio.android.pos.sdk.utils.JsonUtil;

import java.sql.Connection;
import java.sql.SQLException;

public class GoodsService {
    public static void main(String[] args) throws SQLException {
        try (Connection connection = SqliteConnection.getConnectionDownload()) {
            GoodsMapper goodsMapper = new GoodsMapper(connection);
            try {
                Goods goods = goodsMapper.get("5");
                System.out.println(JsonUtil.toJson(goods));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
