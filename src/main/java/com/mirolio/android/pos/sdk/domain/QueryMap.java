/*
 * Describes the Java type, and optionally the values, used for an SQL placeholder. The String,
 * Integer and BigDecimal varargs constructors store the given array and fix the type. The Class
 * constructor only accepts a type that OrmUtil maps to a database type, throwing BizException
 * otherwise. It leaves the values null.
 */
package com.mirolio.android.pos.sdk.domain;

import com.mirolio.android.pos.sdk.utils.OrmUtil;

import java.math.BigDecimal;

public class QueryMap  {
    private Class<?> javaType;
    private Object[] objects;
    /**
     * A call with no arguments, or with a bare null, matches all three varargs constructors
     * equally and does not compile.
     */
    public QueryMap(String...objects){
        this.objects = objects;
        this.javaType = String.class;
    }
    public QueryMap(Integer...objects){
        this.objects = objects;
        this.javaType = Integer.class;
    }
    public QueryMap(BigDecimal...objects){
        this.objects = objects;
        this.javaType = BigDecimal.class;
    }
    public QueryMap(Class<?> javaType){
        //SQL占位符是DataBaseType,因此必须找到JavaType至DataBaseType的对应元素
        if (OrmUtil.getDataBaseType(javaType)==null){
            throw new BizException("无法预处理SQL语句，不支持的字段类型:"+javaType);
        }
        this.javaType = javaType;
    }

    public Class<?> getJavaType() {
        return javaType;
    }
    /**
     * Returns null for an instance built from the Class constructor.
     */
    public Object[] getObjects() {
        return objects;
    }
}
