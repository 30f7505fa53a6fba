package com.renvozo.libmtsns.share.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 方便使用反射机制进行数据的输出dump的基类
 */

public abstract class DumpBase {
    @Override
    public String toString() {
        // Reads only the fields declared on the runtime class, not inherited ones, and skips static final
        // constants.
        Field[] fields = getClass().getDeclaredFields();
        StringBuffer bf = new StringBuffer();
        bf.append(getClass().toString() + "{");
        try {
            for (Field field : fields) {
                int modi = field.getModifiers();
                if (Modifier.isFinal(modi) && Modifier.isStatic(modi)){
                    continue;
                }
                // field.get throws IllegalAccessException for private fields; the dump then stops
                // at that point and keeps what was already appended.
                bf.append("[" + field.getName() + ":" + field.get(this) + "]");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        bf.append("}");
        return bf.toString();
    }
}
