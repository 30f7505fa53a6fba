/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, which is 32 characters long.
 */
package com.renvozo.countrylocation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Short stable names for strings such as urls (MD5, in hex).
 */
public class HashUtil {

    public static String hash(String text) {
        if (text == null) {
            // Null gives the empty string instead of throwing.
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from formatting as a sign-extended
                // value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the decimal String hash code is returned, which has a different format.
            return String.valueOf(text.hashCode());
        }
    }
}
