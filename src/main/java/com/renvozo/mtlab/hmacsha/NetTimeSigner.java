/*
 * Gets the current time from the Date header of an HTTPS response on a background task, falling
 * back to the device clock, and signs that time with the given key pair. The task starts in the
 * constructor, so a listener set after the task reads it misses its callback. The time callback
 * runs on the background thread and the sign callback runs on the UI thread.
 */
package com.renvozo.mtlab.hmacsha;

import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;

/**
 * 时间签名
 *
 */

public class NetTimeSigner {

    public interface SignCallback {
        void onSigned(String sign);
    }

    public interface TimeCallback {
        void onTimeSynced(long timestamp);
    }

    SignCallback signListener;

    TimeCallback timeListener;

    public NetTimeSigner(String accessKey, String secretKey) {
        // Execution starts here, before either listener can be set.
        new SignTask(accessKey, secretKey).execute();
    }

    public void setSignListener(SignCallback signListener) {
        this.signListener = signListener;
    }

    public void setTimeListener(TimeCallback timeListener) {
        this.timeListener = timeListener;
    }

    class SignTask extends AsyncTask<Void, Void, String> {
        private String key;

        private String secret;

        private SignTask(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL("https://www.baidu.com");
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // getDate returns milliseconds, or 0 when the response has no Date header. It is
                // divided by 1000 both for the callback and for the signature.
                long startDate = urlConnection.getDate();
                if (timeListener != null) {
                    timeListener.onTimeSynced(startDate / 1000);
                }
                return HmacSHA1Sign.signSimple(key, secret, startDate / 1000);
            } catch (Exception mistake) {
                mistake.printStackTrace();
                if (timeListener != null) {
                    timeListener.onTimeSynced(BeijingTime.getBeijingSeconds());
                }
                // The fallback reads the clock twice, so the reported time and the signed time can
                // differ by one second.
                return HmacSHA1Sign.signSimple(key, secret, BeijingTime.getBeijingSeconds());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (signListener != null) {
                // The result goes to the sign listener even when it is an empty string.
                signListener.onSigned(result);
            }
        }
    }
}
