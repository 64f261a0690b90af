/*
 * Collects classes and fields by reflection. getInheritFields walks the superclass chain built by
 * getInheritClass and gathers the fields declared at each level. findClassesInPackage loads every
 * class whose name lies under a package. On Android (SDKConfig.IS_ANDROID_OS) it reads class names
 * from the app's code file through DexFile. Elsewhere it asks the context class loader for the
 * package's resource directories and lets the private overload walk them recursively. Found
 * classes keep insertion order in a LinkedHashSet.
 */
package com.mirolio.android.pos.sdk.utils;

import com.mirolio.android.pos.sdk.config.SDKConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RefectUtil {

    /**
     * Returns clazz and its superclasses up to and including stop, subclass first. If clazz is not
     * a subtype of stop, only clazz is returned, and a null argument gives an empty list. Example:
     * with C extends B extends A and stop A, the result is [C, B, A].
     */
    public static List<Class<?>> getInheritClass(Class<?> clazz, Class<?> stop) {
        List<Class<?>> ret = new ArrayList<>();
        if (clazz == null || stop == null) {
            return ret;
        }
        if (stop.isAssignableFrom(clazz)) {
            do {
                ret.add(clazz);
                // Breaking here ends the walk at stop itself, so stop's own superclasses are never
                // added.
                if (clazz == stop) {
                    break;
                }
                clazz = clazz.getSuperclass();
            } while (stop.isAssignableFrom(clazz));
        } else {
            ret.add(clazz);
        }
        return ret;
    }

    /**
     * Fields come from getDeclaredFields of each class in the chain, subclass first, so private
     * ones are included and fields declared above stop are not.
     */
    public static List<Field> getInheritFields(Class<?> clazz, Class<?> stop) {
        List<Class<?>> inheritClass = getInheritClass(clazz, stop);
        List<Field> result = new ArrayList<>();
        inheritClass.forEach(aClass -> {
            result.addAll(Arrays.asList(aClass.getDeclaredFields()));
        });
        return result;
    }

    /**
     * 获取某包下（包括该包的所有子包）所有类
     *
     * @param packageName 包名
     * @return 类的集合
     */
    public static Set<Class<?>> findClassesInPackage(String packageName) throws IOException, ClassNotFoundException {
        Set<Class<?>> ret = new LinkedHashSet<>();

        if (SDKConfig.IS_ANDROID_OS) {
            try {
                // 通过 DexFile 列出应用代码中的类名
                Class<?> applicationClass = Class.forName("android.app.Application");
                Method packageCodePathMethod = applicationClass.getMethod("getPackageCodePath");
                packageCodePathMethod.setAccessible(true);
                // The method is invoked on SDKConfig.ANDROID_APPLICATION_CONTEXT, so that field
                // must be set before this runs on Android.
                String packageCodePath = (String) packageCodePathMethod.invoke(SDKConfig.ANDROID_APPLICATION_CONTEXT);
                Class<?> dexFileClass = Class.forName("dalvik.system.DexFile");
                Constructor<?> dexFileConstructor = dexFileClass.getConstructor(String.class);
                dexFileConstructor.setAccessible(true);
                Object dexFile = dexFileConstructor.newInstance(packageCodePath);
                Method entriesMethod = dexFileClass.getDeclaredMethod("entries");
                entriesMethod.setAccessible(true);
                Enumeration<String> entries = (Enumeration<String>) entriesMethod.invoke(dexFile);
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement();
                    // This is a plain prefix match: "com.a" also matches "com.ab.X". Every
                    // matching entry is loaded, nested classes included.
                    if (entry.startsWith(packageName)) {
                        ret.add(Thread.currentThread().getContextClassLoader().loadClass(entry));
                    }
                }
            } catch (Exception e) {
                // Any reflection or loading failure is wrapped in a RuntimeException, so on
                // Android the declared checked exceptions do not reach the caller.
                throw new RuntimeException(e);
            }
        } else {
            String packagePath = packageName.replace('.', '/'); // 资源名总用 '/' 分隔
            Enumeration<URL> dirs = Thread.currentThread().getContextClassLoader().getResources(packagePath);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                String protocol = url.getProtocol();
                // Only directory URLs are scanned, and entries from other protocols such as "jar"
                // are skipped.
                if ("file".equals(protocol)) {
                    // Decoding turns escapes such as %20 back into characters, so File can find
                    // paths with spaces.
                    String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
                    findClassesInPackage(packageName, filePath, ret);
                }
            }
        }
        return ret;
    }

    /**
     * 在包路径下递归查找类
     *
     * @param packageName    包名
     * @param packagePath    包路径
     * @param classes        找到的类集合
     * @throws ClassNotFoundException 找不到类异常
     */
    private static void findClassesInPackage(String packageName, String packagePath, Set<Class<?>> classes) throws ClassNotFoundException {

        File dir = new File(packagePath);

        if (dir.exists() && dir.isDirectory()) {
            // listFiles returns null on an I/O error, which the next check guards against.
            File[] files = dir.listFiles(file -> file.isDirectory() || file.getName().endsWith(".class"));
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // The subdirectory name extends the package name: directory "b" under
                        // package "a" is scanned as "a.b".
                        findClassesInPackage(packageName + "." + file.getName(), file.getAbsolutePath(), classes);
                    } else {
                        String name = file.getName();
                        // This drops the 6-character ".class" suffix, so "Foo.class" becomes
                        // "Foo".
                        name = name.substring(0, name.length() - 6);
                        classes.add(Thread.currentThread().getContextClassLoader().loadClass(packageName + '.' + name));
                    }
                }
            }
        }

    }


}
