/*
 * Builds a request signature through a nested builder that collects URL, body, secret key and
 * timestamp. It delegates to HmacSHA1Sign, either with the key (sign) or without it
 * (signWithoutSecretKey); an unset timestamp stays 0.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import com.renvozo.mtlab.hmacsha.HmacSHA1Sign;

/**
 * 描述：签名
 */
public class RequestSigner {

    public static class Builder {

        private String url;
        private String body;
        private String secretKey;
        private long timestamp;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public String sign() {
            return HmacSHA1Sign.sign(secretKey, url, body, timestamp);
        }

        public String signWithoutSecretKey() {
            return HmacSHA1Sign.signSimple(url, body, timestamp);
        }
    }

}
