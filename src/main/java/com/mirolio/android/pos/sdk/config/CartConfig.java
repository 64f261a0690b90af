/*
 * Checks at start-up that the upload SQLite database has one table for each entity class found in
 * HolderUpload's package. Missing tables are created and existing ones are checked.
 * validateCartCatalog opens the connection and hands it to validateCatalog. That method runs
 * validateTable for each class except BaseEntity inside one transaction. Any failure is rolled
 * back and rethrown as BizException.
 */
package com.mirolio.android.pos.sdk.config;

import com.mirolio.android.pos.sdk.domain.BizException;
import com.mirolio.android.pos.sdk.domain.Column;
import com.mirolio.android.pos.sdk.domain.QueryMap;
import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;
import com.mirolio.android.pos.sdk.domain.entity.upload.HolderUpload;
import com.mirolio.android.pos.sdk.utils.OrmUtil;
import com.mirolio.android.pos.sdk.utils.RefectUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 购物车配置类, 校验数据库表结构
 */
public class CartConfig {

    public static void validateCartCatalog() throws SQLException, IOException, ClassNotFoundException {
        // The try-with-resources closes the connection after validation, whether it succeeded or
        // threw.
        try(Connection connectionUpload = SqliteConnection.getConnectionUpload()){
            System.out.println("connectionUpload = " + connectionUpload);
            validateCatalog(connectionUpload, HolderUpload.class);
        }
    }

    private static void validateCatalog(Connection connection, Class<?> entityMarker) throws IOException, ClassNotFoundException, SQLException {
        System.out.println("validateCatalog");
        Set<Class<?>> classes = RefectUtil.findClassesInPackage(entityMarker.getPackage().getName());
        // Auto-commit is turned off so every table created in this run commits or rolls back
        // together.
        connection.setAutoCommit(false);
        try {
           // Checked exceptions from validateTable are wrapped in BizException because the forEach
           // lambda cannot throw them; the outer catch then receives them.
           classes.stream().filter(item -> item != BaseEntity.class).forEach(c -> {
                try {
                    validateTable(connection, (Class<? extends BaseEntity>) c);
                } catch (Exception ex) {
                    throw new BizException(ex);
                }
            });
            connection.commit();
        }catch (Exception ex){
            // Rolling back undoes tables created for classes handled before the failing one.
            connection.rollback();
            throw new BizException("系统初始化失败!", ex);
        }
    }

    private static void validateTable(Connection connection, Class<? extends BaseEntity> c) throws SQLException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        // A null result means there is not yet a table named after the class's simple name.
        Object table = OrmUtil.selectOne(connection, "SELECT * FROM sqlite_master WHERE name=? AND type=?", Arrays.asList(new QueryMap(c.getSimpleName()), new QueryMap("table")), Object.class);
        final List<Field> inheritFields = RefectUtil.getInheritFields(c, BaseEntity.class);
        if (table == null) {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ").append(c.getSimpleName()).append(" (");
            AtomicInteger count = new AtomicInteger();
            inheritFields.forEach(field -> {
                String name = field.getName();
                String dataBaseType = OrmUtil.getDataBaseType(field.getType());
                if (dataBaseType == null) {
                    throw new BizException("不支持的字段类型：类" + c + ",字段" + name);
                }
                sql.append(name).append(" ").append(dataBaseType);
                // With three fields the counter reads 0 and 1 on the first two, which appends
                // commas. On the last it reads 2, equal to size minus one, which closes the
                // parenthesis to give a list like (a T1,b T2,c T3).
                if (count.getAndIncrement() != inheritFields.size() - 1) {
                    sql.append(",");
                } else {
                    sql.append(")");
                }
            });
            OrmUtil.execute(connection, sql.toString(), null);
        } else {
            final List<Column> columns = OrmUtil.selectList(connection, "PRAGMA table_info(" + c.getSimpleName() + ")", null, Column.class);
            inheritFields.forEach(field -> {
                final Column column = columns.stream().filter(item -> field.getName().equals(item.getName())).findFirst().orElse(null);
                if (column == null) {
                    throw new BizException("类" + c + ",字段" + field.getName() + ",数据库没有找到对应字段");
                }
                String dataBaseType = OrmUtil.getDataBaseType(field.getType());
                if (dataBaseType == null) {
                    throw new BizException("不支持的字段类型：类" + c + ",字段" + field.getName());
                }
                // Types compare case-insensitively, so integer matches INTEGER; table columns that
                // have no matching field are not checked.
                if (!dataBaseType.equalsIgnoreCase(column.getType())) {
                    throw new BizException("类" + c + ",字段" + field.getName() + ",与数据库字段类型不匹配");
                }
            });
        }
    }
}
