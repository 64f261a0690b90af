/*
 * Wraps one MMKV store, chosen by ID at init time, behind a lazily created singleton: init builds
 * it once, and getInstance hands it out or throws if init has not run. put and get pick MMKV's
 * typed encode and decode calls from the runtime type of the value or of the default, so a key
 * should be read with a default of the type it was written with. putObject and getObject store any
 * object as Gson JSON text under the same keys.
 */
package com.lorsalin.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

/**
 * MMKV工具类 - 基于腾讯MMKV实现的轻量级键值存储工具
 * 功能特性：
 * 1. 支持基础类型存储（String/int/boolean等）
 * 2. 支持对象序列化存储（基于Gson）
 * 3. 提供单例模式和线程安全实现
 */
public class MMKVUtils {

    /**
     * One Gson instance is shared by every putObject and getObject call.
     */
    private static Gson gson = new Gson();
    private static volatile MMKVUtils instance;
    private MMKV mmkv;

    private MMKVUtils(Context context, String mmapID) {
        // Running the library setup inside the constructor ties it to the first init call, ahead
        // of opening the store by ID.
        MMKV.initialize(context); // 初始化MMKV（必须在使用前调用）
        mmkv = MMKV.mmkvWithID(mmapID, MMKV.SINGLE_PROCESS_MODE); // 创建单进程模式的存储实例
    }

    /**
     * 获取单例实例（线程安全的双重检查锁）
     */
    public static MMKVUtils getInstance() {
        // Nothing is created here: the instance only ever comes from init, and a missing one ends
        // in a RuntimeException.
        if (instance == null) {
            synchronized (MMKVUtils.class) {
                if (instance == null) {
                    throw new RuntimeException("Please init MMKVUtils first!");
                }
            }
        }
        return instance;
    }

    /**
     * 初始化工具类（必须在Application中调用）
     * @param context 上下文
     * @param mmapID 存储实例标识（不同业务使用不同ID实现数据隔离）
     */
    public static void init(Context context, String mmapID) {
        // Only the first call takes effect; a later init with a different mmapID keeps the store
        // opened first.
        if (instance == null) {
            synchronized (MMKVUtils.class) {
                if (instance == null) {
                    instance = new MMKVUtils(context.getApplicationContext(), mmapID);
                }
            }
        }
    }

    /**
     * 通用数据存储方法（自动识别类型）
     * @param key 存储键
     * @param value 存储值（支持基础类型）
     */
    public void put(String key, Object value) {
        if (value == null) {
            // The cast picks the String overload of encode, since a bare null would match several
            // overloads.
            mmkv.encode(key, (String) null);
            return;
        }

        // Types other than these five, such as Double, fall to the last branch and are saved as
        // their toString text.
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (int) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (long) value);
        } else {
            // 其他类型转换为字符串存储
            mmkv.encode(key, value.toString());
        }
    }

    /**
     * 通用数据获取方法（自动匹配类型）
     * @param key 存储键
     * @param defaultValue 默认值（类型决定返回类型）
     * @return 存储的值或默认值
     */
    public Object get(String key, Object defaultValue) {
        // With a null default the key is read as a string.
        if (defaultValue == null)
            return mmkv.decodeString(key, null);
        if (defaultValue instanceof String)

        {
            return mmkv.decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mmkv.decodeBool(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mmkv.decodeFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (long) defaultValue);
        } else {
            // A default of any other type reads back a String, so put("k", 3.5) followed by
            // get("k", 0.0) returns the text "3.5", not a Double.
            return mmkv.decodeString(key, defaultValue.toString());
        }
    }

    /**
     * 存储对象（自动转换为JSON字符串）
     * @param key 存储键
     * @param value 存储的对象（通过Gson序列化）
     */
    public <T> void putObject(String key, T value) {
        if (value == null) {
            // Storing null removes the key, so a later getObject returns null.
            removeKey(key);
            return;
        }
        String jsonString = gson.toJson(value);
        mmkv.encode(key, jsonString);
    }

    /**
     * 获取对象（自动从JSON字符串反序列化）
     * @param key 存储键
     * @param valueClass 目标对象类型
     * @return 反序列化后的对象，key不存在时返回null
     */
    public <T> T getObject(String key, Class<T> valueClass) {
        String jsonString = mmkv.decodeString(key);
        if (jsonString == null) {
            return null;
        }

        // Malformed stored JSON is logged and reported as null, the same as a missing key.
        try {
            return gson.fromJson(jsonString, valueClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除指定key的数据
     * @param key 要删除的键
     */
    public void removeKey(String key) {
        mmkv.removeValueForKey(key);
    }

    /**
     * 清空当前实例的所有数据
     */
    public void clearAll() {
        mmkv.clearAll();
    }

    /**
     * 检查key是否存在
     * @param key 检查的键
     * @return true-存在，false-不存在
     */
    public boolean contains(String key) {
        return mmkv.containsKey(key);
    }
}
