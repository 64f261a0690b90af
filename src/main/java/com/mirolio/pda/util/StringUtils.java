/*
 * Provides null-tolerant string checks and display helpers. display trims and turns null into "",
 * and the concat methods join two displayed values. The list methods read two named fields from
 * each element by reflection to build "left - right" labels.
 */
package com.mirolio.pda.util;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为空
     *
     * @return true 为空 ； false 不为空
     */
    public static boolean isEmpty(CharSequence var) {
        return var == null || var.length() == 0;
    }

    /**
     * 判断字符串去除空格后是否为空
     */
    public static boolean isTrimEmpty(String str) {
        // Whitespace-only strings count as empty here, unlike isEmpty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 判断字符串去除空格后是否不为空
     */
    public static boolean isTrimNotEmpty(String str) {
        return !isTrimEmpty(str);
    }

    public static String display(String displayString) {
        return displayString == null ? "" : displayString.trim();
    }

    public static String displayConcat(String holder, String left, String right) {
        return display(left) + holder + display(right);
    }

    public static String displayDefaultConcat(String left, String right) {
        return displayConcat(" - ", left, right);
    }

    /**
     * Returns null, not an empty array, for a null or empty list. For example, an element whose
     * code field is "01" and name field is "Milk" yields "01 - Milk".
     */
    public static String[] displayConcats(List<?> list, String fieldLeft, String fieldRight) {
        if (list == null || list.size() < 1) return null;
        int size = list.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            Object object = list.get(i);
            items[i] = displayDefaultConcat(getFieldValue(fieldLeft, object), getFieldValue(fieldRight, object));
        }
        return items;
    }

    /**
     * Puts first at index 0, so the array is one longer than the list; a null first is stored as
     * is.
     */
    public static String[] displayConcatsByHolder(String first, List<?> list, String fieldLeft, String fieldRight) {
        if (list == null || list.size() < 1) return null;
        int size = list.size();
        String[] items = new String[size + 1];
        items[0] = first;
        for (int i = 0; i < size; i++) {
            Object object = list.get(i);
            items[i + 1] = StringUtils.displayDefaultConcat(getFieldValue(fieldLeft, object), getFieldValue(fieldRight, object));
        }
        return items;
    }

    private static String getFieldValue(String name, Object object) {
        if (object != null) {
            try {
                // getDeclaredField finds only fields declared on the element's own class, not
                // inherited ones. A missing field, null element or null value gives null, which
                // display then prints as "".
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) return value.toString();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

}
