/*
 * Static checks that compare the running device's Build.VERSION.SDK_INT with a platform version
 * code, each true when the device is at or above that release; three further methods return a
 * constant true with no check.
 */
package com.google.android.gms.common.util;

import android.os.Build;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

@SdkVisibleMarker
@Internal
public final class BuildVersion {
  /**
   * Private, so the class is never instantiated and only its static methods are used.
   */
  private BuildVersion() {
  }

  /**
   * No condition is tested here or in the next two methods; the result is fixed at true on every
   * device.
   */
  @SdkVisibleMarker
  public static boolean isAvailable() {
    return true;
  }

  @SdkVisibleMarker
  public static boolean isSupported() {
    return true;
  }

  @SdkVisibleMarker
  public static boolean isEnabled() {
    return true;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastIceCreamSandwichMr1() {
    // The comparison is >= so the named release itself counts: on exactly that API level this
    // returns true, and only lower levels give false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastJellyBean() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastJellyBeanMr1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastJellyBeanMr2() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastKitKat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastKitKatWatch() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastLollipop() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastLollipopMr1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastMarshmallow() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastNougat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastOreo() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  @SdkVisibleMarker
  public static boolean isAtLeastPie() {
    // Pie is the newest release these helpers test for.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }
}
