/*
 * Binds BaseMapper to the Cart entity, inheriting its reflective insert, get, delete and update,
 * and adds queryIn, which selects carts by status.
 */
package com.mirolio.android.pos.sdk.mapper;

import com.mirolio.android.pos.sdk.domain.QueryMap;
import com.mirolio.android.pos.sdk.domain.entity.upload.cart.Cart;
import com.mirolio.android.pos.sdk.utils.OrmUtil;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CartMapper extends BaseMapper<Cart>{

    public CartMapper(Connection connection){
        super(connection);
    }

    public List<Cart> queryIn() throws SQLException,InvocationTargetException,NoSuchMethodException,InstantiationException,IllegalAccessException{
        String[] statuses={"1",null};
        //("a","b")转换为  (?,?)
        List<String> list=Arrays.stream(statuses).map(e->"?").collect(Collectors.toList());
        String manyQ=String.join(",",list);
        // AND binds tighter than OR, so this filter reads status in (?,?) OR (status IS NULL AND
        // id=?).
        String sql="select * from Cart where  status in( "+manyQ+") or status is NULL AND id=? ";
        // The whole statuses array goes in one QueryMap, while the SQL has one placeholder per
        // element.
        return OrmUtil.selectList(this.connection,sql,Arrays.asList(new QueryMap(statuses),new QueryMap("1")),Cart.class);
    }
}
