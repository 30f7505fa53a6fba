package com.drarerix.came.beautymain.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The ids of the editor's functions, as the function list hands them to its select listener.
 */
public final class FunctionType {
    /** Marks an int that holds a function id. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Id {
    }

    private FunctionType() {
    }
}
