/*
 * Declares Marker, an annotation type with no members that carries no values.
 */
package com.google.android.gms.common.util;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

@SdkVisibleMarker
public abstract @interface Marker {}
