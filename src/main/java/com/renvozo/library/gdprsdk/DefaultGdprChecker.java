package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Fallback when the SIM tells nothing: the region of the device locale decides.
 */
final class DefaultGdprChecker
    implements GDPRManager.GdprChecker
{
  @Override
  public boolean isInGdpr(Context context)
  {
    Locale locale = context.getResources().getConfiguration().locale;
    String country = locale != null ? locale.getCountry() : null;
    return !TextUtils.isEmpty(country) && GDPRManager.regionCodes.contains(country.toUpperCase(Locale.US));
  }
}
