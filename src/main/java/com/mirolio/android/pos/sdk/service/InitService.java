/*
 * Makes sure every entity class found in the upload and download holder packages has a matching
 * SQLite table. Missing tables are created from the class's fields, and existing ones are checked
 * column by column. validateCatalog() opens both connections and calls the per-connection
 * overload, which turns off auto-commit and runs validateTable for each class other than
 * BaseEntity. That connection is committed only if every class passes. Table names are class
 * simple names, and column types come from OrmUtil.getDataBaseType.
 */
package com.mirolio.android.pos.sdk.service;

import com.mirolio.android.pos.sdk.config.SqliteConnection;
import com.mirolio.android.pos.sdk.domain.BizException;
import com.mirolio.android.pos.sdk.domain.Column;
import com.mirolio.android.pos.sdk.domain.QueryMap;
import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;
import com.mirolio.android.pos.sdk.domain.entity.download.HolderDownload;
import com.mirolio.android.pos.sdk.domain.entity.upload.HolderUpload;
import com.mirolio.android.pos.sdk.utils.HttpUtil;
import com.mirolio.android.pos.sdk.utils.OrmUtil;
import com.mirolio.android.pos.sdk.utils.RefectUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class InitService {
    public static void main(String[] args) throws IOException, ClassNotFoundException, SQLException {
        validateCatalog();
    }

    private static void downloadTable() throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpUtil.request("xx", "GET", "XX");
    }

    /**
     * 数据库目录校验
     */
    private static void validateCatalog() throws SQLException, IOException, ClassNotFoundException {
        // Both connections close when the block ends, even on failure. Upload is validated and
        // committed first, so a later failure on download does not undo tables already created in
        // the upload database.
        try (Connection upload = SqliteConnection.getConnectionUpload();
             Connection download = SqliteConnection.getConnectionDownload()) {
            validateCatalog(upload, HolderUpload.class);
            validateCatalog(download, HolderDownload.class);
        }
    }

    private static void validateCatalog(Connection connection, Class<?> holderClass) throws IOException,
            ClassNotFoundException, SQLException {
        // The entity classes come from the package that holds the given holder class, as found by
        // RefectUtil.
        Set<Class<?>> classes = RefectUtil.findClassesInPackage(holderClass.getPackage().getName());
        // With auto-commit off, every CREATE TABLE in one catalog pass is committed together or
        // rolled back together.
        connection.setAutoCommit(false);
        try {
            classes.stream().filter(v -> v != BaseEntity.class)
                    .forEach(v -> {
                        try {
                            // The class is cast to a BaseEntity subtype without a check. Checked
                            // exceptions are wrapped because the lambda cannot throw them, and the
                            // first one stops the whole forEach.
                            validateTable(connection, (Class<? extends BaseEntity>) v);
                        } catch (Exception e) {
                            throw new BizException(e);
                        }
                    });
            connection.commit();
        } catch (Exception e) {
            // Rollback discards tables created earlier in this pass. Auto-commit stays off on this
            // connection afterwards.
            connection.rollback();
            throw new BizException("系统初始化失败!", e);
        }
    }

    private static void validateTable(Connection connection, Class<? extends BaseEntity> clazz)
            throws SQLException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException {
        // The table is looked up in sqlite_master by simple name, with type 'table' so that an
        // index or view of the same name does not count. Only whether the result is null matters
        // here.
        Object o = OrmUtil.selectOne(connection, "SELECT * FROM sqlite_master WHERE name=? AND type=?",
                Arrays.asList(new QueryMap(clazz.getSimpleName()), new QueryMap("table")), Object.class);
        List<Field> fields = RefectUtil.getInheritFields(clazz, BaseEntity.class);
        // Each field found by getInheritFields below BaseEntity becomes one column, named after
        // the field.
        if (o == null) {//创建表
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ").append(clazz.getSimpleName()).append(" (");
            // AtomicInteger serves as a counter the lambda can change, since captured locals must
            // be effectively final.
            AtomicInteger i = new AtomicInteger();
            fields.forEach(f -> {
                String name = f.getName();
                String dataBaseType = OrmUtil.getDataBaseType(f.getType());
                if (dataBaseType == null) {
                    throw new BizException("不支持的字段类型：类" + clazz + ",字段" + name);
                }
                sql.append(name).append(" ").append(dataBaseType);
                // A comma goes between columns and the closing parenthesis after the last one. For
                // example, fields id:Integer and name:String give "CREATE TABLE X (id INTEGER,name
                // TEXT)".
                if (i.getAndIncrement() != fields.size() - 1) {
                    sql.append(",");
                } else {
                    sql.append(")");
                }
            });
            OrmUtil.execute(connection, sql.toString(), null);
        } else {//校验表结构
            List<Column> columns = OrmUtil.selectList(connection, "PRAGMA table_info(" + clazz.getSimpleName() + ")", null, Column.class);
            fields.forEach(f -> {
                // Fields are matched to columns by exact, case-sensitive name. Database columns
                // with no matching field are not checked.
                Column column = columns.stream().filter(v -> f.getName().equals(v.getName())).findFirst().orElse(null);
                if (column == null) {
                    throw new BizException("类" + clazz + ",字段" + f.getName() + ",数据库没有找到对应字段");
                }
                String dataBaseType = OrmUtil.getDataBaseType(f.getType());
                if (dataBaseType == null) {
                    throw new BizException("不支持的字段类型：类" + clazz + ",字段" + f.getName());
                }
                // The comparison ignores case, so a declared "integer" matches "INTEGER", but a
                // different spelling such as "INT" fails.
                if (!dataBaseType.equalsIgnoreCase(column.getType())) {
                    throw new BizException("类" + clazz + ",字段" + f.getName() + ",与数据库字段类型不匹配");
                }
            });
        }
    }
}
