// Stand-in for the native request signer: the HMAC-SHA1 (javax.crypto) of head info, access key and timestamp under the secret key, in Base64.
package nativehost;

import android.util.Base64;

import com.renvozo.mtlab.hmacsha.HmacSHA1Sign;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Implements(value = HmacSHA1Sign.class, isInAndroidSdk = false)
public class ShadowHmacSHA1Sign {

    @Implementation
    protected static String getSign(String headInfo, String accessKey, String secretKey, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(secretKey).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String message = (headInfo == null ? "" : headInfo) + accessKey + timestamp;
            return Base64.encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
