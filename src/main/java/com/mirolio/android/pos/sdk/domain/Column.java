/*
 * Holds one row of SQLite's column description for a table, of which only the column name and
 * declared type can be read.
 */
package com.mirolio.android.pos.sdk.domain;

/**
 * 表字段，对应 PRAGMA table_info 的一行；字段名即结果列名
 */
public class Column {

    private Integer cid;

    private String name;

    private String type;

    private Integer notnull;

    private String dflt_value;

    private Integer pk;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
