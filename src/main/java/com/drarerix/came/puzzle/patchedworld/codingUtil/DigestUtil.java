/*
 * Builds a text digest by walking an object reflectively. null becomes "null;", iterables and
 * arrays become bracketed lists of their items, and an object whose class or superclass carries
 * DigestedDimensions naming the dimension becomes braces around its DimensionMark fields for that
 * dimension. Anything else is its toString plus a semicolon. When customized is set and the class
 * lists the dimension as customized, a no-argument DimensionHash method for that dimension
 * supplies the text instead. Each Digester is bound to one dimension; type is only stored and
 * returned by getType.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Digests an object in one dimension: the values of its fields marked with that dimension, taken
 * in turn, going into objects and collections whose classes take part in the dimension. Two
 * objects with the same digest are the same in that dimension, so a change shows as a new digest.
 */
public class DigestUtil {

    public static Digester getDigester(Class<?> type, String dimension) {
        // A new Digester on each call; nothing is cached.
        return new Digester(type, dimension);
    }

    public static class Digester {
        private final Class<?> type;
        private final String dimension;

        Digester(Class<?> type, String dimension) {
            this.type = type;
            this.dimension = dimension;
        }

        /**
         * The digest of the object; with customized set, an object whose class customizes this
         * dimension gives its own hash instead.
         */
        public String digest(Object object, boolean customized) {
            StringBuilder sb = new StringBuilder();
            append(sb, object, customized);
            return sb.toString();
        }

        private void append(StringBuilder sb, Object value, boolean customized) {
            if (value == null) {
                sb.append("null;");
                return;
            }
            if (value instanceof Iterable) {
                sb.append('[');
                for (Object item : (Iterable<?>) value) {
                    // Items are always digested with customization on, so customized only affects
                    // the top-level object.
                    append(sb, item, true);
                }
                sb.append(']');
                return;
            }
            if (value.getClass().isArray()) {
                sb.append('[');
                for (int i = 0; i < Array.getLength(value); i++) {
                    // Array.get boxes primitive elements, so primitive arrays are walked too.
                    append(sb, Array.get(value, i), true);
                }
                sb.append(']');
                return;
            }
            DigestedDimensions dims = findDimensions(value.getClass());
            // Unannotated values such as a String fall back to toString; "abc" gives "abc;".
            if (dims == null || !Arrays.asList(dims.dimensions()).contains(dimension)) {
                sb.append(value).append(';');
                return;
            }
            if (customized && Arrays.asList(dims.customizedDigestDimensions()).contains(dimension)) {
                // The method is looked up by reflection on every digest.
                Method hash = findHashMethod(value.getClass());
                if (hash != null) {
                    try {
                        hash.setAccessible(true);
                        // An exception thrown by the hash method arrives wrapped in
                        // InvocationTargetException, a ReflectiveOperationException, so it also
                        // falls back to the fields.
                        sb.append(hash.invoke(value)).append(';');
                        return;
                    } catch (ReflectiveOperationException ignored) {
                        // Falls back to the marked fields.
                    }
                }
            }
            sb.append('{');
            // Fields come from the class first and then each superclass. Their order within a
            // class follows getDeclaredFields, which Java does not specify.
            for (Field field : markedFields(value.getClass())) {
                try {
                    field.setAccessible(true);
                    append(sb, field.get(value), true);
                } catch (IllegalAccessException e) {
                    // Keeps a placeholder so the following fields keep their positions.
                    sb.append("?;");
                }
            }
            sb.append('}');
        }

        private static DigestedDimensions findDimensions(Class<?> cls) {
            // The nearest annotated class wins, searching up the superclass chain; interfaces are
            // not searched.
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                DigestedDimensions dims = c.getAnnotation(DigestedDimensions.class);
                if (dims != null) {
                    return dims;
                }
            }
            return null;
        }

        private Method findHashMethod(Class<?> cls) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    DimensionHash hash = method.getAnnotation(DimensionHash.class);
                    // The first matching method found, subclass first, is used; methods that take
                    // parameters are skipped.
                    if (hash != null && hash.dimension().equals(dimension) && method.getParameterTypes().length == 0) {
                        return method;
                    }
                }
            }
            return null;
        }

        private List<Field> markedFields(Class<?> cls) {
            List<Field> fields = new ArrayList<>();
            // Includes marked fields declared in superclasses, not just the concrete class.
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    DimensionMark mark = field.getAnnotation(DimensionMark.class);
                    if (mark != null && Arrays.asList(mark.dimensions()).contains(dimension)) {
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        Class<?> getType() {
            return type;
        }
    }
}
