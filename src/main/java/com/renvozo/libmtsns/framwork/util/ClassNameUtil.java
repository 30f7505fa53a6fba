package com.renvozo.libmtsns.framwork.util;

/**
 * Class name helpers of the share SDK: a platform and its config are matched by package.
 */
public class ClassNameUtil {

    public static String getPackageName(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        Package pkg = clazz.getPackage();
        if (pkg != null) {
            return pkg.getName();
        }
        String name = clazz.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(0, dot);
    }
}
