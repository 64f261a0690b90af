/*
 * Binds Activity or Dialog windows to layouts and views by name, using reflection on the R.layout
 * and R.id classes. bindLayout takes a name from the nearest @Binding on the class chain up to
 * root, or else from the class's simple name, converts it to underscore form and sets that layout
 * as the content. bindWidget then fills each View-typed field with the view whose id matches the
 * field's name or its @Binding value. Windows of other types, and names with no matching resource,
 * are skipped without error. Call bindLayout before bindWidget, so findViewById has content to
 * search.
 */
package com.mirolio.pda.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mirolio.pda.R;
import com.mirolio.pda.module.Binding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WindowUtils {
    /* 窗口布局映射 */
    public static void bindLayout(Object window, final Class<?> root) {
        if (window != null && (window instanceof Activity || window instanceof Dialog)) {
            String bindName = null;
            List<Class<?>> cs = getInheritClass(window.getClass(), root);
            for (Class<?> c : cs) {/*直到root类，按顺序寻找父类的绑定注解，取最接近的父类*/
                Binding binding = c.getAnnotation(Binding.class);
                if (binding != null) {//绑定注解存在
                    bindName = binding.value();
                    break;
                }
            }
            // A missing or blank value falls back to the simple class name, so MainActivity
            // becomes main_activity before the R.layout lookup.
            bindName = bindName == null || "".equals(bindName.trim()) ? window.getClass().getSimpleName() : bindName;
            bindName = camel2Underline(bindName);
            Integer layout = getLayout(bindName);
            if (layout == null) return;//无布局映射
            if (window instanceof Activity) {
                ((Activity) window).setContentView(layout.intValue());
            } else if (window instanceof Dialog) {
                ((Dialog) window).setContentView(layout.intValue());
            }
        }
    }

    /*寻找窗口控件，并赋值给映射字段*/
    public static void bindWidget(Object window, final Class<?> root) {
        if (window == null || (!(window instanceof Activity) && !(window instanceof Dialog))) return;
        List<Class<?>> list = getInheritClass(window.getClass(), root);
        for (Class<?> c : list) {
            processPublicField(c, window);/*处理公有字段*/
            processPrivateField(c, window);/*处理私有字段*/
        }
    }

    /*处理公有字段*/
    private static void processPublicField(final Class<?> c, Object window) {
        for (Field field : c.getFields()) {/*无法获取父类 私藏的字段*/
            if (View.class.isAssignableFrom(field.getType())) {/*字段类型是否为View的子类*/
                setFieldValue(field, window);
            }
        }
    }

    /*处理私有字段*/
    private static void processPrivateField(final Class<?> c, Object window) {
        // getDeclaredFields includes private fields of this class only, which is why each class in
        // the chain is scanned to reach inherited ones.
        for (Field field : c.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {/*字段类型是否为View的子类*/
                field.setAccessible(true);/*设置可操作的*/
                setFieldValue(field, window);
            }
        }
    }

    /*设置字段值*/
    private static void setFieldValue(Field field, Object window) {
        Binding binding = field.getAnnotation(Binding.class);
        String bindName = binding != null ? binding.value() : null;
        // Unlike layout names, this name is used as written, with no underscore conversion, so the
        // field or annotation value must match the id exactly, e.g. btn_ok.
        bindName = bindName == null || "".equals(bindName.trim()) ? field.getName() : bindName;
        Integer id = getID(bindName);
        // If no id matches, the field keeps its current value; reflection failures are printed and
        // ignored.
        if (id != null) {
            try {
                if (window instanceof Activity) {
                    field.set(window, ((Activity) window).findViewById(id.intValue()));
                } else if (window instanceof Dialog) {
                    field.set(window, ((Dialog) window).findViewById(id.intValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*驼峰 转 下划线*/
    public static String camel2Underline(String bindName) {
        // Lowercases the first char, then puts '_' before each later uppercase letter:
        // "MainActivity" gives "main_activity" and "URLView" gives "u_r_l_view".
        if (bindName == null || "".equals(bindName)) return "";
        char[] chars = bindName.toCharArray();
        char bindChar = chars[0];
        bindChar = Character.isUpperCase(bindChar) ? Character.toLowerCase(bindChar) : bindChar;
        StringBuilder build = new StringBuilder();
        build.append(bindChar);
        for (int i = 1, charLen = chars.length; i < charLen; i++) {
            bindChar = chars[i];
            if (Character.isUpperCase(bindChar)) {
                bindChar = Character.toLowerCase(bindChar);
                build.append('_');
            }
            build.append(bindChar);
        }
        return build.toString().toLowerCase();
    }

    /*获取继承列表*/
    public static List<Class<?>> getInheritClass(Class<?> self, Class<?> parent) {
        // Returns self and its superclasses, nearest first, ending with parent itself; the list is
        // empty when self is not a subtype of parent or when either argument is null.
        List<Class<?>> result = new ArrayList<>();
        if (self == null || parent == null) return result;
        while (parent.isAssignableFrom(self)) {
            if (self == parent) {
                result.add(self);
                return result;
            }
            result.add(self);
            self = self.getSuperclass();
        }
        return result;
    }

    /*获取View的Id*/
    private static Integer getID(String fieldName) {
        return (Integer) getStaticValueByReflect(fieldName, R.id.class);
    }

    /*获取布局的Id*/
    private static Integer getLayout(String layoutName) {
        return (Integer) getStaticValueByReflect(layoutName, R.layout.class);
    }

    /*获取静态类当中，指定字段的值*/
    private static Object getStaticValueByReflect(String fieldName, Class<?> clazz) {
        Object value = null;
        // Names are trimmed; a null, blank, missing or inaccessible field yields null, which
        // callers treat as no mapping.
        if (fieldName == null || clazz == null) return value;
        fieldName = fieldName.trim();
        if ("".equals(fieldName)) return value;
        try {
            // getField finds only public fields, and the value is read as a static field with a
            // null target.
            Field field = clazz.getField(fieldName);
            if (field == null) return null;
            try {
                value = field.get(null);
            } catch (IllegalAccessException e) {
                // 无法访问时返回null
            }
        } catch (NoSuchFieldException e) {
            // 字段不存在时返回null
        }
        return value;
    }
}
