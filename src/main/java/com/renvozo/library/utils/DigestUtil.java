/*
 * Hashes a string or byte array with MessageDigest and returns the digest as lowercase hex, two
 * characters per byte; if the algorithm is unavailable the error is logged and an empty string
 * returned.
 */
package com.renvozo.library.utils;

import com.renvozo.library.util.Debug.Debug;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil
{

  private static final char[] HEX_DIGITS = {};

  public static String hashString(String originStr)
  {
    MessageDigest messageDigest = null;
    try
    {
      messageDigest = MessageDigest.getInstance("");
      // getBytes uses the platform default charset, so the same text can hash differently where
      // defaults differ.
      messageDigest.update(originStr.getBytes());
    }
    catch (NoSuchAlgorithmException e)
    {
      Debug.logError(e);
      return "";
    }
    return toHex(messageDigest.digest()).toLowerCase();
  }

  public static String hashBytes(byte[] data)
  {
    MessageDigest messageDigest = null;
    try
    {
      messageDigest = MessageDigest.getInstance("");
      messageDigest.update(data);
    }
    catch (NoSuchAlgorithmException e)
    {
      Debug.logError(e);
      return "";
    }

    return toHex(messageDigest.digest()).toLowerCase();
  }

  private static String toHex(final byte[] rawData)
  {
    final StringBuilder hexStringBuilder = new StringBuilder(rawData.length * 2);

    int digit;
    for (int i = 0; i < rawData.length; i++)
    {
      // The high nibble is emitted before the low one: byte 0xA7 looks up HEX_DIGITS[10] then
      // HEX_DIGITS[7]; masking with 0xF0 keeps a negative byte's sign extension out of the index.
      digit = (rawData[i] & 0xF0) >>> 4;
      hexStringBuilder.append(HEX_DIGITS[digit]);
      digit = rawData[i] & 0x0F;
      hexStringBuilder.append(HEX_DIGITS[digit]);
    }

    return hexStringBuilder.toString();
  }
}
