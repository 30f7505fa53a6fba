package com.teldalio.android.gms.common.util;

import com.teldalio.android.gms.common.annotation.SdkVisibleMarker;

/**
 * An annotation with no members, usable only as a tag.
 */
@SdkVisibleMarker
public abstract @interface Marker {}
