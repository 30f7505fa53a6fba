/*
 * Wraps TraceCompat section markers behind one static switch, on by default; calls must pair on
 * the same thread, and toggling the switch between a begin and its end unbalances them.
 */
package com.renvozo.library.camera.support;

import android.support.v4.os.TraceCompat;

public class TraceUtil
{

  private static boolean traceEnabled = true;

  public static void endTrace()
  {
    if (traceEnabled)
    {
      TraceCompat.endSection();
    }
  }

  public static void beginTrace(String sectionName)
  {
    if (traceEnabled)
    {
      TraceCompat.beginSection(sectionName);
    }
  }

  public static void setTraceEnabled(boolean enabled)
  {
    traceEnabled = enabled;
  }

}
