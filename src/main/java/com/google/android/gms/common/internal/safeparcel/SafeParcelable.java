package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * A Parcelable written field by field with SafeParcelWriter, each field under its id, so that a
 * reader skips the ids it does not know. The annotations describe the fields and their creator.
 */
public interface SafeParcelable extends Parcelable {

    /** Names the creator class of the annotated type. */
    @interface Class {
        String creator();
    }

    /** A field written under the given id, read back through the getter when one is named. */
    @interface Field {
        int id();

        String getter() default "";
    }

    /** The field holding the version of the written form. */
    @interface VersionField {
        int id();
    }

    /** The constructor the creator calls with the fields read. */
    @interface Constructor {
    }

    /** A constructor parameter taking the field of the given id. */
    @interface Param {
        int id();
    }
}
