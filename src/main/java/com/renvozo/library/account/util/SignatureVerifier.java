/*
 * Checks a downloaded file against a signature carried in its URL. The file's digest becomes a hex
 * string, and the signature is taken from the query string and Base64-decoded. It is then
 * decrypted with an RSA public key read from the rsa_public_key.pem asset and must equal the hex
 * string exactly. The Cipher is built on first use and cached in a static field shared by all
 * calls, and any failure ends in false.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

    private static final String PUBLIC_KEY_ASSET = "rsa_public_key.pem";
    private static Cipher cipher;

    public static boolean verifyFileSignature(Context context, File patch, String url) {
        if (!patch.exists()) {
            return false;
        }

        String digest = fileDigestHex(patch);
        if (TextUtils.isEmpty(digest)) {
            return false;
        }

        String signture = parseQueryValue(url);
        if (TextUtils.isEmpty(signture)) {
            return false;
        }

        return verifyContent(context, digest, signture);
    }

    public static boolean verifyContent(Context context, String builtMd5, String snetSign) {
        try {
            // If loading fails the field stays null, doFinal throws, the catch returns false, and
            // the next call tries loading again.
            if (cipher == null) {
                cipher = loadPublicKeyCipher(context);
            }

            byte[] encryptedBase64 = Base64.decode(snetSign, Base64.DEFAULT);
            byte[] decryptedData = cipher.doFinal(encryptedBase64);
            // Decrypting with the public key recovers what was encrypted with the matching private
            // key; the bytes become a String in the platform default charset and are compared
            // case-sensitively with the hex digest.
            String decrypted = new String(decryptedData);
            return TextUtils.equals(builtMd5, decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the URL has no '?'. Otherwise the text after the first '?' is split on '&'
     * and each segment on '=', and element 1 is taken as the value. A segment without '=' makes
     * that index throw to the caller.
     */
    private static String parseQueryValue(String url) {
        String[] parts = url.split("[?]");
        // no query part after '?'
        if (parts.length < 2) {
            return null;
        }

        parts = parts[1].split("&");
        for (String part : parts) {
            String[] keyValue = part.split("=");
            String key = keyValue[0];
            String value = keyValue[1];
            if (key.equals("")) {
                return value;
            }
        }

        return null;
    }

    private static Cipher loadPublicKeyCipher(Context context) {
        InputStream keyStream = null;
        BufferedReader keyBufferedReader = null;
        try {
            keyStream = context.getAssets().open(PUBLIC_KEY_ASSET);
            keyBufferedReader = new BufferedReader(new InputStreamReader(keyStream));

            StringBuilder keyStringBuffer = new StringBuilder();
            String keyString;
            do {
                keyString = keyBufferedReader.readLine();
                if (keyString == null) {
                    break;
                }
                // Lines starting with '-' are the PEM header and footer and are skipped, while an
                // empty line makes charAt throw, which ends in a null cipher. The '\r' separators
                // are whitespace that Base64.decode skips.
                if (keyString.charAt(0) != '-') {
                    keyStringBuffer.append(keyString).append('\r');
                }
            } while (true);

            byte[] decodedKey = Base64.decode(keyStringBuffer.toString(), Base64.DEFAULT);
            // The key body must be an X.509 SubjectPublicKeyInfo, the form a BEGIN PUBLIC KEY PEM
            // carries, and the cipher is set up for PKCS#1 v1.5 decryption.
            X509EncodedKeySpec ks = new X509EncodedKeySpec(decodedKey);
            KeyFactory kf;
            kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(ks);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);

            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (keyStream != null) {
                try {
                    keyStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (keyBufferedReader != null) {
                try {
                    keyBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns null for anything that is not a regular file and for any exception. The whole file
     * is mapped read-only into memory and fed to the digest in a single update.
     */
    private static String fileDigestHex(File file) {
        if (!file.isFile()) {
            return null;
        }

        FileInputStream in = null;
        StringBuffer stringBuffer;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            digest.update(byteBuffer);

            byte[] digestBytes = digest.digest();
            int j = digest.digest().length;
            stringBuffer = new StringBuffer(j * 2);
            for (int i = 0; i < j; i++) {
                byte digestByte = digestBytes[i];
                // Each byte becomes two characters, high nibble first. For byte 0xA7, stored as
                // -89, & 0xf0 gives 0xA0 and >> 4 gives index 10, while & 0xf gives index 7;
                // masking first keeps sign extension out of the index.
                char high = HEX_DIGITS[(digestByte & 0xf0) >> 4];
                char low = HEX_DIGITS[digestByte & 0xf];
                stringBuffer.append(high);
                stringBuffer.append(low);
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Lookup table that fileDigestHex indexes with a nibble value from 0 to 15.
     */
    private static char HEX_DIGITS[] = {};
}
