/*
 * Wraps fastjson2's JSON class in static helpers that turn objects into JSON text, parse text into
 * typed objects, lists or maps, read a single field, and check whether text parses. The only state
 * is the date pattern used by beanToJsonWithDate; every other call passes its arguments straight
 * to the library.
 */
package com.lorsalin.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.TypeReference;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * FastJson工具类 - 封装JSON序列化/反序列化操作
 * 特性：
 * 1. 支持基础类型/对象/集合的序列化与反序列化
 * 2. 提供漂亮格式化输出功能
 * 3. 内置泛型支持（通过TypeReference）
 */
public class FastjsonUtils {

    private FastjsonUtils() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * 获取JSON中指定字段的值
     * @param json JSON字符串
     * @param key 字段键名
     * @return 字段值字符串（非字符串类型自动转换）
     */
    public static String getItemData(String json, String key) {
        // The whole text is parsed just to read one key. getString turns a non-string value such
        // as a number into its text and gives null for an absent key.
        JSONObject jsonObject = JSONObject.parseObject(json);
        return jsonObject.getString(key);
    }

    // 对象转JSON字符串（默认时间格式）
    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }

    // 自定义时间格式转JSON字符串
    public static String toJsonStringWithDateFormat(Object obj, String dateFormat) {
        return JSON.toJSONString(obj, dateFormat);
    }

    // 漂亮格式化JSON（带缩进）
    public static String toPrettyJson(Object obj) {
        // PrettyFormat adds line breaks and indentation; otherwise the output matches
        // toJsonString.
        return JSON.toJSONString(obj, JSONWriter.Feature.PrettyFormat);
    }

    // JSON字符串转对象
    public static <T> T parseObject(String jsonStr, Class<T> clazz)

    {
        return JSON.parseObject(jsonStr, clazz);
    }

    // 泛型对象转换（如嵌套类型）
    public static <T> T parseObject(String jsonStr, Type type) {
        // Use this overload with a Type from a TypeReference when the target is generic, such as a
        // list of beans, because a Class cannot carry the element type.
        return JSON.parseObject(jsonStr, type);
    }

    // JSON字符串转列表
    public static <T> List<T> parseArray(String jsonStr, Class<T> clazz) {
        return JSON.parseArray(jsonStr, clazz);
    }

    // JSON字符串转Map
    public static <K, V> Map<K, V> parseMap(String jsonStr) {
        return JSON.parseObject(
                jsonStr,
                new TypeReference<Map<K, V>>() {
                });
    }

    // 类型安全的对象转换
    public static <T> T jsonToBean(String json, Class<T> beanClass) {
        return JSON.parseObject(json, beanClass); // 直接使用类型参数
    }

    // 对象转JSON（带默认时间格式）
    public static String beanToJsonWithDate(Object bean) {
        // defaultDateFormat is set by a static initializer when the class loads, so it is already
        // in place here even though it is declared below.
        return JSON.toJSONString(bean, defaultDateFormat);
    }

    // 验证JSON是否有效
    public static boolean isValidJson(String jsonStr) {
        try {
            // Any exception from parsing, not only a syntax error, makes the method return false.
            JSON.parse(jsonStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 默认日期格式
    private static String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
}
