/*
 * Builds JDBC connections to two SQLite files, an upload database and a download database, stored
 * under SDKConfig's root data path. The static block picks the SQLDroid driver on Android and the
 * sqlite-jdbc driver elsewhere. It records the matching sub-protocol, which every URL uses. Each
 * getConnection call opens a new connection, which the caller must close.
 */
package com.mirolio.android.pos.sdk.config;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Sqlite数据库连接
 */
public class SqliteConnection {

    private static final String JDBC_DRIVER_CLASSNAME_DALVIK = "org.sqldroid.SQLDroidDriver";

    private static final String JDBC_DRIVER_CLASSNAME_JAVA = "org.sqlite.JDBC";

    private static String db_name_download = "cart_center_download.db";

    private static String db_name_upload = "cart_center_upload.db";

    private static String JDBC_SUB_PROTOCOL;

    static {
        // Loading the driver class lets it register with DriverManager. If the class is absent,
        // this class fails to initialise and none of its methods can be used.
        if(SDKConfig.IS_ANDROID_OS){
            try {
                Class.forName(JDBC_DRIVER_CLASSNAME_DALVIK);
                JDBC_SUB_PROTOCOL = "sqldroid";
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("SQLite数据库驱动" + JDBC_DRIVER_CLASSNAME_DALVIK + "加载失败", e);
            }
        } else {
            try {
                Class.forName(JDBC_DRIVER_CLASSNAME_JAVA);
                JDBC_SUB_PROTOCOL = "sqlite";
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("SQLite数据库驱动" + JDBC_DRIVER_CLASSNAME_JAVA + "加载失败", e);
            }
        }
    }

    /**
     * 获取SQLite数据库链接
     */
    public static Connection getConnectionUpload() throws SQLException {
        return DriverManager.getConnection(getJdbcUrl(db_name_upload));
    }

    /**
     * 获取SQLite数据库链接
     */
    public static Connection getConnectionDownload() throws SQLException {
        return DriverManager.getConnection(getJdbcUrl(db_name_download));
    }

    public static String getFileUrlUpload(){
        return getFileUrl(db_name_upload);
    }

    public static String getFileUrlDownload(){
        return getFileUrl(db_name_download);
    }

    /**
     * 数据库JDBC连接地址
     * @param SQLiteDBName 数据库名称
     */
    private static String getJdbcUrl(String SQLiteDBName) {
        // With the default root on Windows this gives
        // jdbc:sqlite:D:\android_pos_db\cart_center_upload.db.
        return "jdbc:" + JDBC_SUB_PROTOCOL + ":" + getFileUrl(SQLiteDBName);
    }

    //文件位置
    private static String getFileUrl(String SQLiteDBName) {
        return SDKConfig.SDK_ROOT_DATA_PAHT  + File.separator + SQLiteDBName;
    }
}
