/*
 * Decides GDPR membership from the SIM country via telephonyChecker, and only when that gives
 * UNAVAILABLE asks fallbackChecker instead.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;

import com.renvozo.library.gdprsdk.GDPRManager.GDPR_STATE;

final class CombinedGdprChecker
    implements GDPRManager.GdprChecker
{
  @Override
  public boolean isInGdpr(Context context)
  {
    GDPR_STATE gdprState = GDPRManager.telephonyChecker.getGdprState(context);
    // NOT_IN_GDPR is a definite answer and returns false without consulting the fallback.
    if (gdprState != GDPR_STATE.UNAVAILABLE)
    {
      return gdprState == GDPR_STATE.IN_GDPR;
    }
    return GDPRManager.fallbackChecker.isInGdpr(context);
  }
}
