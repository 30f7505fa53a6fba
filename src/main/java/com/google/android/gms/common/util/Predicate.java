/*
 * Generic single-method test: apply takes one T and returns whether it passes.
 */
package com.google.android.gms.common.util;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

@SdkVisibleMarker
public abstract interface Predicate<T> {
  @SdkVisibleMarker
  public abstract boolean apply(T input);
}
