/*
 * Reflection helpers built on field(). That method walks from the object's own class up through
 * each superclass and returns the first declared match, made accessible. The getters all go
 * through getObject, and the setter uses the same lookup.
 */
package com.mirolio.pda.util;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by name, private ones and those of superclasses included. A null
 * object or a missing field reads as null and is not written.
 */
public class FieldUtils {

    public static Object getObject(Object target, String name) {
        Field field = field(target, name);
        try {
            // An access failure also reads as null, so a caller cannot tell it apart from a
            // missing field or a null value.
            return field == null ? null : field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setObject(Object target, String name, Object value) {
        Field field = field(target, name);
        if (field == null) return;
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            // Unlike a read, a failed write is not silent: it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getString(Object target, String name) {
        Object value = getObject(target, name);
        return value == null ? null : value.toString();
    }

    public static Integer getInteger(Object target, String name) {
        Object value = getObject(target, name);
        // Only Number values convert; anything else, such as the String "5", throws
        // ClassCastException. A Double 2.9 gives 2, because intValue truncates.
        return value == null ? null : ((Number) value).intValue();
    }

    public static Double getDouble(Object target, String name) {
        Object value = getObject(target, name);
        return value == null ? null : ((Number) value).doubleValue();
    }

    private static Field field(Object target, String name) {
        if (target == null) return null;
        // The subclass is searched first, so its field wins over a same-named field in a
        // superclass.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
