/*
 * getSigningKey reads the public key of the app's first signing certificate as Base64 text, and
 * verify decodes that same text to check a SHA256withRSA signature over a payload string, so the
 * first method's result fits the third argument of the second. Both report failure by returning
 * null or false rather than throwing.
 */
package com.renvozo.library.eva;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that the channel payload was signed with the key of the app's own signing certificate.
 */
final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * The public key of the app's signing certificate, Base64 encoded; null when it cannot be read.
     */
    @Nullable
    @SuppressLint("PackageManagerGetSignatures")
    static String getSigningKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first certificate is used when the app lists several.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            // getEncoded gives the X.509 SubjectPublicKeyInfo form, which is what
            // X509EncodedKeySpec in verify expects.
            return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as an unparsable certificate, yields null, which verify treats as
            // a failed check.
            return null;
        }
    }

    /**
     * True only when signature is a valid SHA256withRSA signature of payload under signingKey.
     */
    static boolean verify(@Nullable String payload, @Nullable byte[] signature, @Nullable String signingKey) {
        if (payload == null || signature == null || signingKey == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(signingKey, Base64.NO_WRAP)));
            java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            // The payload becomes bytes in ChannelManager.CHARSET_NAME; the signer must have used
            // the same charset for the bytes to match.
            verifier.update(payload.getBytes(Charset.forName(ChannelManager.CHARSET_NAME)));
            return verifier.verify(signature);
        } catch (Exception e) {
            // A malformed Base64 key or a non-RSA key also ends here as false.
            return false;
        }
    }
}
