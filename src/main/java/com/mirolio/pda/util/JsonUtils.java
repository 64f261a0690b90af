/*
 * Converts between JSON text and objects through one shared, statically configured Jackson mapper.
 * toObj wraps the target class in CommonResponse so the generic payload is typed; toSimpleObj and
 * toArr read plain objects and lists, and toJson writes. Each method rethrows parse or write
 * errors as RuntimeException, keeping the cause.
 */
package com.mirolio.pda.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.mirolio.pda.module.CommonResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JsonUtils {
    /**
     * Public and shared, so changing its settings affects every method here and any other code
     * using it.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper();
    static {
        // Dates are read and written with this pattern, including milliseconds.
        MAPPER.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA));
        // Properties that are null or hold their type's default, such as 0 or false, are left out
        // of written JSON.
        MAPPER.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT);
        // Unknown JSON fields are ignored instead of failing the read; the next line makes objects
        // with no properties serialize as {} instead of throwing.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    /**
     * 字符串转服务器返回信息对象
     */
    public static <T> CommonResponse<T> toObj(String json, Class<T> tClass) {
        try {
            // Builds the type CommonResponse<T> so the generic field is read as tClass rather than
            // as a map.
            JavaType javaType = MAPPER.getTypeFactory().constructParametricType(CommonResponse.class, tClass);
            return MAPPER.readValue(json, javaType);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("字符串转对象出错", e);
        }
    }

    /**
     * 字符串转对象
     */
    public static <T> T toSimpleObj(String json, Class<T> tClass) {
        try {
            return MAPPER.readValue(json, tClass);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("字符串转对象出错", e);
        }
    }

    /**
     * 字符串转对象列表
     */
    public static <T> List<T> toArr(String json, Class<T> tClass) {
        try {
            // Builds the type ArrayList<T> so each array element is read as tClass.
            CollectionType collectionType = MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, tClass);
            return MAPPER.readValue(json, collectionType);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("字符串转对象出错", e);
        }
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("对象转字符串出错", e);
        }
    }

}
