/*
 * Signs a fixed purchase JSON with a newly made RSA key pair, using SHA1withRSA and base64 without
 * line wraps, and checks that SignatureVerifier.verifyPurchase accepts only a matching key, data
 * and signature. Each test makes its own keys, so no state passes between tests. Robolectric
 * supplies android.util.Base64 on the JVM.
 */
package com.drarerix.came.billing;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A store purchase counts only when the store's key verifies its signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureVerifierTest {

    private static final String PURCHASE = "{\"productId\":\"ar.pack.6\",\"purchaseToken\":\"t\"}";

    /**
     * Each call makes an unrelated pair, so a second call serves as the "other key" in the refusal
     * test.
     */
    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * The signature covers the UTF-8 bytes of the data; NO_WRAP keeps the base64 on one line with
     * no trailing newline.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    /**
     * getEncoded gives the standard X.509 encoding of the RSA public key, which is then
     * base64-encoded like the signature.
     */
    private static String publicKey(KeyPair keys) {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void purchaseSignedByTheStoreKeyVerifies() throws Exception {
        KeyPair store = keys();
        assertTrue(SignatureVerifier.verifyPurchase(publicKey(store), PURCHASE, sign(store, PURCHASE)));
    }

    @Test
    public void alteredDataOtherKeyOrMissingSignatureIsRefused() throws Exception {
        KeyPair store = keys();
        String signature = sign(store, PURCHASE);

        // "6" occurs only once, in the product id, so this changes one character of the signed
        // data.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(store), PURCHASE.replace("6", "7"), signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(keys()), PURCHASE, signature));
        // An empty signature returns false rather than throwing.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(store), PURCHASE, ""));
        // Well-formed base64 that is not this data's signature is also refused with false.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(store), PURCHASE, "bm90IGEgc2lnbmF0dXJl"));
    }

    @Test(expected = IOException.class)
    public void keyThatDoesNotDecodeIsAnError() throws Exception {
        // A key string that does not decode to a public key throws IOException, unlike a bad
        // signature, which only returns false.
        SignatureVerifier.verifyPurchase("bm90IGEga2V5", PURCHASE, "c2ln");
    }
}
