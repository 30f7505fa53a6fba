/*
 * Converts strings to and from Base64 text, returning an empty string instead of throwing when a
 * charset error occurs.
 */
package com.drarerix.camera.oncrash;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 安全性机制
 */

public class SecurityUtils {

    /**
     * 编码成base64
     */
    public static String encode(String text) {
        try {
            byte[] data = text.getBytes("UTF-8");
            // DEFAULT mode wraps long output with line breaks and ends it with a newline.
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            return base64;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * base64解码
     */
    public static String decode(String base64) {
        try {
            byte[] data = base64.getBytes("UTF-8");
            byte[]  rebyte = Base64.decode(data, Base64.DEFAULT);
            String decoded = "";
            if(rebyte == null)
                return decoded;
            try {
                // The decoded bytes are read with the platform default charset, not an explicit
                // UTF-8.
                decoded = new String(rebyte);
                return decoded;
            } catch(Exception e) {
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
