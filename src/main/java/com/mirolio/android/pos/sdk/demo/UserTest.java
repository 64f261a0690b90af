/*
 * Opens the upload SQLite connection, builds a CartMapper on it and calls get with id "1",
 * discarding the result. The try-with-resources block closes the connection even if get throws.
 */
package com.mirolio.android.pos.sdk.demo;

import com.mirolio.android.pos.sdk.config.SqliteConnection;
import com.mirolio.android.pos.sdk.mapper.CartMapper;

import java.sql.Connection;

public class UserTest {


    public static void main(String[] args) throws Exception {
        try (Connection connection = SqliteConnection.getConnectionUpload()) {
            CartMapper cartMapper = new CartMapper(connection);
            cartMapper.get("1");

        }

    }
}
