package com.google.android.gms.common.internal;

import android.os.Parcelable;

/**
 * A Parcelable whose CREATOR is found by reflection, so it must keep its CREATOR field.
 */
public interface ReflectedParcelable extends Parcelable {
}
