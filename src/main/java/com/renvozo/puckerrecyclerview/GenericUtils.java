package com.renvozo.puckerrecyclerview;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helper used to map an item class to its view holder class.
 */
public class GenericUtils {

    // Returns the superclass's type argument at the given index, or null if it cannot be resolved
    public static Class getTypeArgument(Class claz, int index) {

        Class tClass = null;

        try {

            // Works only when claz directly extends a parameterized class; a raw or indirect
            // superclass makes the cast fail and null is returned.
            Type type = claz.getGenericSuperclass();
            ParameterizedType p = (ParameterizedType) type;
            tClass = (Class) p.getActualTypeArguments()[index];

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tClass;
    }
}
