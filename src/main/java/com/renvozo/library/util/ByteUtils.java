package com.renvozo.library.util;

import android.text.TextUtils;

/**
 * Byte utils.
 * Notice: Java use big-endian to store data while Intel X86 architecture use little-endian.
 */
public class ByteUtils {
    /**
     * Int to bytes.
     *
     * @param setOrder the set order is the indication of the byte array.
     * If set order true, byte[0] store the most Signification byte,
     * byte[3] store the least Signification byte.
     * @return bytes array.
     */
    public static byte[] intToBytes(int data, boolean setOrder) {
        final int backbyte = 255;
        byte[] dataByte = new byte[4];

        for (int i = 0; i < 4; i++) {
            if (setOrder) {
                dataByte[3 - i] = (byte) (data >> 8 * i & backbyte);
            } else {
                dataByte[i] = (byte) (data >> 8 * i & backbyte);
            }
        }
        return dataByte;
    }

    /**
     * Bytes to int.
     *
     * @param setOrder the same as intToBytes.<br>
     * If <code>setOrder == true</code>,
     * means b[0] is the most Signification byte, b[3] is the least Signification byte.<br>
     * If <code>setOrder == false</code>,
     * means b[0] is the least Signification byte, b[3] is the most Signification byte.<br>
     * @return int data.
     */
    public static int bytesToInt(byte[] b, boolean setOrder) {
        int data = 0;
        if (setOrder) {
            for (byte tmp : b) {
                data <<= 8;
                data += tmp & 0xFF;
            }
        } else {
            for (int i = 0; i < b.length; i++) {
                data += (b[i] & 0xFF) << (8 * i);
            }
        }
        return data;
    }

    /**
     * Bytes to hex.
     *
     * @param b     byte[].
     * @param space if true, prefix each byte with "0x" and follow it with a space.
     * @return String.
     */
    public static String bytesToHex(byte[] b, final boolean space) {
        if (b == null || b.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String strHex = "";
        for (byte tmp : b) {
            strHex = Integer.toHexString(tmp & 0xFF);
            if (space) {
                builder.append("0x");
            }
            if (strHex.length() < 2) {
                builder.append(0);
            }
            builder.append(strHex);
            if (space) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }


    /**
     * A kind of overloading function of conversion.
     *
     * @see ByteUtils#bytesToHex(byte[], boolean)
     */
    public static byte[] hexToBytes(String strHex) {
        if (TextUtils.isEmpty(strHex) || strHex.length() % 2 != 0) {
            return null;
        }
        int strLen = strHex.length();
        //one byte corresponding two hex data.
        byte[] b = new byte[strLen / 2];
        for (int i = 0; i < strLen; i += 2) {
            int high = Character.digit(strHex.charAt(i), 16) << 4;
            int low = Character.digit(strHex.charAt(i + 1), 16);
            b[i / 2] = (byte) (high + low);
        }
        return b;
    }

    /**
     * Concatenates byte arrays, skipping null ones.
     *
     * @param arrs one or more byte array.
     * @return byte[].
     */
    public static byte[] concat(byte[]... arrs) {
        int totalLen = 0;
        for (byte[] a : arrs) {
            if (a != null) {
                totalLen += a.length;
            }
        }

        byte[] ret = new byte[totalLen];
        int offset = 0;
        for (byte[] a : arrs) {
            if (a != null) {
                System.arraycopy(a, 0, ret, offset, a.length);
                offset += a.length;
            }
        }
        return ret;
    }
}
