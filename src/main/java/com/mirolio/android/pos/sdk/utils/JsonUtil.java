/*
 * Wraps one shared Jackson ObjectMapper to convert between JSON strings and objects, and turns
 * JsonProcessingException into BizException. The static block configures the mapper before any
 * method can run. Dates use the pattern "yyyy-MM-dd HH:mm:ss.SSS", default-valued properties are
 * left out when writing, unknown JSON properties are ignored when reading, and classes with no
 * properties serialize as {} instead of failing. MAPPER is public, so a change made through it
 * affects every caller.
 */
package com.mirolio.android.pos.sdk.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.mirolio.android.pos.sdk.domain.BizException;
import com.mirolio.android.pos.sdk.domain.CommonResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JsonUtil {
    public final static ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA))
                .setSerializationInclusion(JsonInclude.Include.NON_DEFAULT)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    /**
     * The parametric type CommonResponse<T> is built so that the generic payload is read as tClass
     * rather than as a generic map.
     */
    public static <T> CommonResponse<T> toGen(String val, Class<T> tClass) {
        try {
            return MAPPER.readValue(val, MAPPER.getTypeFactory()
                    .constructParametricType(CommonResponse.class, tClass));
        } catch (JsonProcessingException e) {
            throw new BizException("字符串转对象出错", e);
        }
    }

    public static <T> T toObj(String val, Class<T> tClass) {
        try {
            return MAPPER.readValue(val, tClass);
        } catch (JsonProcessingException e) {
            throw new BizException("字符串转对象出错", e);
        }
    }

    /**
     * Reads a JSON array into an ArrayList of tClass elements. Input that is not an array fails as
     * a BizException.
     */
    public static <T> List<T> toArr(String val, Class<T> tClass) {
        try {
            return MAPPER.readValue(val, MAPPER.getTypeFactory()
                    .constructCollectionType(ArrayList.class, tClass));
        } catch (JsonProcessingException e) {
            throw new BizException("字符串转对象出错", e);
        }
    }

    public static String toJson(Object val) {
        try {
            return MAPPER.writeValueAsString(val);
        } catch (JsonProcessingException e) {
            throw new BizException("对象转字符串出错", e);
        }
    }
}
