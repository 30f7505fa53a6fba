/*
 * Holds the GDPR checkers as shared static instances and routes isInGdpr to an override set
 * through setChecker or, when none is set, to combinedChecker, which tries the SIM country first
 * and then fallbackChecker. GdprStateChecker adds a three-way answer so callers can tell an
 * unknown region from a definite one.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class GDPRManager
{
  public enum GDPR_STATE
  {
    UNAVAILABLE, // impossible to figure out
    NOT_IN_GDPR, // certainly not in gdpr area
    IN_GDPR, //in gdpr area
  }

  public interface GdprChecker
  {
    boolean isInGdpr(Context context);
  }

  public interface GdprStateChecker
      extends GdprChecker
  {
    GDPR_STATE getGdprState(Context context);
  }

  public final static GdprChecker fallbackChecker = new DefaultGdprChecker();
  public final static GdprStateChecker telephonyChecker = new TelephonyGdprChecker();
  public final static GdprChecker combinedChecker = new CombinedGdprChecker();
  public final static GdprChecker defaultChecker = combinedChecker;

  public static List<String> regionCodes = Arrays.asList(new String[]{
      "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "EE", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", ""
  });
  /**
   * TelephonyGdprChecker looks up the SIM's mobile country code here; Arrays.asList gives a
   * fixed-size list, so entries can be replaced but not added or removed.
   */
  public static List<Integer> gdprMccs = Arrays.asList(new Integer[]{

  });

  private static GdprChecker overrideChecker = null;

  /**
   * Set the gdpr checker to override the {@link #defaultChecker}.
   */
  public static void setChecker(GdprChecker checker)
  {
    // Passing null restores defaultChecker; the field is static, so an override applies across the
    // whole process.
    overrideChecker = checker;
  }

  public static boolean isInGdpr(Context context)
  {
    return overrideChecker == null ? defaultChecker.isInGdpr(context) : overrideChecker.isInGdpr(context);
  }

}
