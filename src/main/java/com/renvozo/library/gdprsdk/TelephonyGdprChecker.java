/*
 * Derives GDPR state from the mobile country code, the first three digits of a ready SIM's
 * operator code, looked up in GDPRManager.gdprMccs.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.renvozo.library.gdprsdk.GDPRManager.GDPR_STATE;

final class TelephonyGdprChecker
    implements GDPRManager.GdprStateChecker
{
  @Override
  public boolean isInGdpr(Context context)
  {
    GDPR_STATE gdprState = getGdprState(context);
    // Only IN_GDPR gives true; an unknown state counts as outside.
    return gdprState != GDPR_STATE.UNAVAILABLE && gdprState != GDPR_STATE.NOT_IN_GDPR;
  }

  @Override
  public GDPR_STATE getGdprState(Context context)
  {
    int sim = 0;
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // A missing telephony service or a SIM not in the READY state gives UNAVAILABLE.
    if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY)
    {
      return GDPR_STATE.UNAVAILABLE;
    }

    String networkOperator = telephonyManager.getSimOperator();
    if (networkOperator == null || networkOperator.length() < 3)
    {
      return GDPR_STATE.UNAVAILABLE;
    }

    try
    {
      // For an operator code such as "26201" the first three digits parse to 262; a non-numeric
      // prefix leaves sim at 0, which the check below turns into UNAVAILABLE.
      sim = Integer.parseInt(networkOperator.substring(0, 3));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    if (sim < 1)
    {
      return GDPR_STATE.UNAVAILABLE;
    }

    return GDPRManager.gdprMccs.contains(sim) ? GDPR_STATE.IN_GDPR : GDPR_STATE.NOT_IN_GDPR;
  }
}
