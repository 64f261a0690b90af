/*
 * Runs SQL through PreparedStatement, binding QueryMap values by position, and maps result rows
 * onto beans by matching field names to column labels. execute, selectOne and selectList each
 * prepare, bind through setStatement and run the statement, then release the statement and result
 * set in close even when they fail. getDataBaseType is the shared mapping from supported field
 * types to SQLite column types, and InitService uses it for its table checks. Every SQL string and
 * every bound parameter list is logged at info level.
 */
package com.mirolio.android.pos.sdk.utils;

import com.mirolio.android.pos.sdk.domain.QueryMap;
import com.mirolio.android.pos.sdk.domain.entity.BaseEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrmUtil {

    private static final Logger logger = LoggerFactory.getLogger(OrmUtil.class);

    /**
     * Any other class, including primitive int, gives null, which callers treat as an unsupported
     * type.
     */
    public static String getDataBaseType(Class<?> clazz) {
        if (clazz == Integer.class) return "INTEGER";
        if (clazz == BigDecimal.class) return "REAL";
        if (clazz == String.class) return "TEXT";
        return null;
    }

    /**
     * A null maps binds nothing, for statements that have no placeholders.
     */
    public static void execute(Connection connection, String sql, List<QueryMap> maps) throws SQLException {
        logger.info(sql);
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement(sql);
            setStatement(stmt, maps);
            stmt.execute();
        } finally {
            close(stmt, null);
        }
    }


    /**
     * Returns null when there is no row. When there is a second row, a RuntimeException is thrown
     * after the first row has already been mapped, and the statement is still closed.
     */
    public static <T> T selectOne(Connection connection, String sql, List<QueryMap> maps, Class<T> clazz)
            throws SQLException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        logger.info(sql);
        T t = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement(sql);
            setStatement(stmt, maps);
            rs = stmt.executeQuery();
            if (rs.next()) {
                t = getBeanFromResultSet(rs, clazz);
                if (rs.next()) throw new RuntimeException("expect one but too many result");
            }
        } finally {
            close(stmt, rs);
        }
        return t;
    }

    /**
     * When there are no rows the result is an empty list, not null.
     */
    public static <T> List<T> selectList(Connection connection, String sql, List<QueryMap> maps, Class<T> clazz)
            throws SQLException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        logger.info(sql);
        ResultSet rs = null;
        PreparedStatement stmt = null;
        List<T> list;
        try {
            stmt = connection.prepareStatement(sql);
            setStatement(stmt, maps);
            rs = stmt.executeQuery();
            list = new ArrayList<>();
            while (rs.next()) {
                list.add(getBeanFromResultSet(rs, clazz));
            }
        } finally {
            close(stmt, rs);
        }
        return list;
    }

    /**
     * The class needs a public no-arg constructor, since getConstructor finds only public ones.
     * Every field found below BaseEntity must name a column in the row, or the getter for that
     * column throws SQLException. Types other than the three listed take the driver's getObject
     * value, which field.set rejects if its type does not fit.
     */
    public static <T> T getBeanFromResultSet(ResultSet resultSet, Class<T> tClass) throws NoSuchMethodException, InvocationTargetException,
            InstantiationException, IllegalAccessException, SQLException {
        List<Field> fields = RefectUtil.getInheritFields(tClass, BaseEntity.class);
        Constructor<T> constructor = tClass.getConstructor();
        constructor.setAccessible(true);
        T t = constructor.newInstance();
        for (Field field : fields) {
            field.setAccessible(true);
            // getInt returns 0 for SQL NULL, so a NULL Integer column is read as null first.
            field.set(t, field.getType() == String.class ? resultSet.getString(field.getName())
                    : field.getType() == Integer.class ? (resultSet.getObject(field.getName()) == null ? null : resultSet.getInt(field.getName()))
                    : field.getType() == BigDecimal.class ? resultSet.getBigDecimal(field.getName())
                    : resultSet.getObject(field.getName()));
        }
        return t;
    }

    /**
     * If closing the result set fails, the statement is still closed before the error is rethrown.
     */
    private static void close(PreparedStatement stmt, ResultSet rs) throws SQLException {
        if (rs != null) {
            try {
                rs.close();
            } catch (Throwable e) {
                if (stmt != null) {
                    stmt.close();
                }
                throw e;
            }
        }
        if (stmt != null) {
            stmt.close();
        }
    }


    /**
     * Indexes start at 1 and keep counting across all QueryMaps. A map with several objects fills
     * that many consecutive placeholders, and one with null or empty objects still uses one index,
     * bound as NULL. For example, maps [(x,y),(z)] bind x to 1, y to 2 and z to 3.
     */
    private static void setStatement(PreparedStatement stmt, List<QueryMap> maps) throws SQLException {
        if (maps != null) {
            int index = 1;
            StringBuilder paramLog = new StringBuilder();
            for (QueryMap map : maps) {
                Object[] value = map.getObjects();
                if (value != null && value.length >= 1) {
                    for (Object o : value) {
                        setStatement(stmt, o, map.getJavaType(), index++, paramLog);
                    }
                } else {
                    setStatement(stmt, null, map.getJavaType(), index++, paramLog);
                }
            }
            logger.info(paramLog.toString());
        }
    }


    /**
     * Only String, Integer and BigDecimal are bound. Any other class is logged, but this method
     * binds nothing at that index.
     */
    private static void setStatement(PreparedStatement stmt, Object obj, Class<?> clazz, int index, StringBuilder paramLog) throws SQLException {
        if (obj == null) {
            paramLog.append("参数").append(index).append(" IS NULL,");
            // The NULL is given the SQL type that matches the Java type, so the driver receives a
            // typed null.
            if (clazz == String.class) {
                stmt.setNull(index, Types.VARCHAR);
            } else if (clazz == Integer.class) {
                stmt.setNull(index, Types.INTEGER);
            } else if (clazz == BigDecimal.class) {
                stmt.setNull(index, Types.DECIMAL);
            }
        } else {
            paramLog.append("参数").append(index).append(" = ").append(obj).append(",");
            if (clazz == String.class) {
                stmt.setString(index, (String) obj);
            } else if (clazz == Integer.class) {
                stmt.setInt(index, (Integer) obj);
            } else if (clazz == BigDecimal.class) {
                stmt.setBigDecimal(index, (BigDecimal) obj);
            }
        }
    }
}
