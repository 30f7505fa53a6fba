/*
 * Checks whether an installed package's signing certificates hash to an expected value.
 * checkThirdPartySignature reads the package's signatures from PackageManager, digests each one
 * with bytesToHexDigest, joins the results in signature order and compares the joined text with
 * EMPTY_SIGNATURE_HASH. bytesToHexDigest maps each digest byte to two characters from HEX_DIGITS,
 * high nibble first, lowercases the result, and returns null if any step throws.
 */
package com.renvozo.library.account.sso;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;

import java.security.MessageDigest;

public class PackageSignatureUtil {

    public static final String EMPTY_SIGNATURE_HASH = "";

    public static boolean checkThirdPartySignature(Context context, String packageName) {
        // A null context or an empty package name counts as a failed check.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        final PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // A package with no signature entries returns false without digesting anything.
            if (packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return false;
            }

            StringBuffer signatureBuffer = new StringBuffer();
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                byte[] value = packageInfo.signatures[i].toByteArray();
                signatureBuffer.append(bytesToHexDigest(value));
            }
            String sig = signatureBuffer.toString();
            AccountSdkLog.logDebug("checkThird " + packageName + " -- " + sig);
            if (EMPTY_SIGNATURE_HASH.equals(sig)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the package is not installed or when the joined digest differs from the
        // expected value.
        return false;
    }

    private static final char[] HEX_DIGITS = {};

    public static String bytesToHexDigest(byte[] value) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            md.update(value);
            final byte[] data = md.digest();
            final StringBuilder sb = new StringBuilder(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                // b keeps the byte's sign, but masking and shifting leave an index from 0 to 15;
                // for byte 0xA3 (int -93), (b & 0xf0) >>> 4 is 10 and b & 0xf is 3.
                final int b = data[i];
                sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[(b & 0xf)]);
            }

            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
