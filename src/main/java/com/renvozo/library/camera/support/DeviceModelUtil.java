/*
 * Answers device checks by exact, case-sensitive comparison of Build.MODEL against fixed model
 * lists, and for isSupportedDevice also by API level.
 */
package com.renvozo.library.camera.support;

import android.os.Build;

public class DeviceModelUtil
{

  private static String unsupportedApi18Models[] = {""};

  private static String specialModels[] = {"", "Nexus 6P", "Nexus 6"};

  private static String nexus5XModels[] = {"Nexus 5X"};

  private static String unsupportedModels[] = {""};

  public static boolean isNotExcludedModel()
  {
    // Returns false on the first exact match and true when no entry matches.
    for (int i = 0; i < unsupportedModels.length; i++)
    {
      if (unsupportedModels[i].contentEquals(Build.MODEL))
      {
        return false;
      }
    }

    return true;
  }

  public static boolean isSpecialModel(boolean isRearCamera)
  {
    if (isRearCamera)
    {
      // The rear camera is checked against specialModels and the front camera against
      // nexus5XModels.
      for (int i = 0; i < specialModels.length; i++)
      {
        if (specialModels[i].contentEquals(Build.MODEL)) return true;
      }
    }
    else
    {
      for (int i = 0; i < nexus5XModels.length; i++)
      {
        if (nexus5XModels[i].contentEquals(Build.MODEL)) return true;
      }
    }

    return false;
  }

  public static boolean isSupportedDevice()
  {
    // API levels below 18 are rejected before any model lookup.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
    {
      return false;
    }

    for (int i = 0; i < unsupportedApi18Models.length; i++)
    {
      if (unsupportedApi18Models[i].contentEquals(Build.MODEL))
      {
        return false;
      }
    }

    return true;
  }
}
