/*
 * Static helpers for value classes: null-aware equality, hashing of several values, and a builder
 * of toString text.
 */
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equality, hashing and toString helpers for value classes.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        // True when both are null or are the same object; otherwise a null a gives false without
        // calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... values) {
        // The values are hashed as one array, so order matters: hashCode(1, 2) gives 994 and
        // hashCode(2, 1) gives 1024.
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    /** Builds "SimpleName{name=value, ...}". */
    public static final class ToStringHelper {
        private final List<String> fields = new ArrayList<>();
        private final Object instance;

        private ToStringHelper(Object instance) {
            this.instance = Preconditions.checkNotNull(instance);
        }

        public final ToStringHelper add(String name, Object value) {
            // A null value is appended as the text null, while a null name throws.
            fields.add(Preconditions.checkNotNull(name) + "=" + value);
            return this;
        }

        @Override
        public final String toString() {
            // Only the simple class name is used; two fields a=1 and b=2 give Foo{a=1, b=2}, and
            // no fields give Foo{}.
            StringBuilder builder = new StringBuilder(instance.getClass().getSimpleName()).append('{');
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(fields.get(i));
            }
            return builder.append('}').toString();
        }
    }
}
