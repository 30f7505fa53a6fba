/*
 * Checks three parts of request statistics. UploadRate decides for each request whether its host
 * is sampled and, if so, whether this request is kept. HostWhitelist keeps url prefixes whose
 * requests count as blocked. ErrorClassifier stores failed requests and is read while another
 * thread keeps adding to it.
 */
package com.renvozo.hubble.core;

import android.app.Application;

import com.renvozo.hubble.request.RequestMetrics;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Request statistics: requests to a sampled host are kept at its rate, blocked urls are known by their prefix, and failed
 * requests can be looked up while others are recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadRateTest {

    /**
     * Builds a RequestMetrics with nothing set but its url.
     */
    private static RequestMetrics request(String url) {
        RequestMetrics metrics = new RequestMetrics();
        metrics.url = url;
        return metrics;
    }

    @Test
    public void matchingRequestsAreSelectedAtTheRateAndOthersAreNotMatched() {
        UploadRate rate = new UploadRate("api.example.com", 0.5);
        int selected = 0;
        for (int i = 0; i < 10; i++) {
            // Ten requests to the sampled host at rate 0.5 must give exactly 5 SELECT results, so
            // the selection is deterministic and not random.
            if (rate.select(request("https://api.example.com/v1/" + i)) == UploadRate.SELECT) {
                selected++;
            }
        }

        assertEquals(5, selected);
        // A host other than the configured one gives NOT_MATCHED, whatever the rate.
        assertEquals(UploadRate.NOT_MATCHED, rate.select(request("https://cdn.example.org/a.png")));
        // A matching request at rate 0 gives SKIP, not NOT_MATCHED.
        assertEquals(UploadRate.SKIP, new UploadRate("api", 0).select(request("https://api/x")));
    }

    @Test
    public void blockedUrlsMatchByPrefixAndNonWebUrlsAreNotAdded() {
        // Only the https prefix is kept; the ftp url is not added, so no ftp url counts as
        // blocked.
        HostWhitelist.addBlackUrls("https://stat.example.com/upload", "ftp://files.example.com");

        assertTrue(HostWhitelist.isBlackUrl("https://stat.example.com/upload?id=1"));
        // The match is by prefix: "/upload?id=1" is blocked while "/other" on the same host is
        // not.
        assertFalse(HostWhitelist.isBlackUrl("https://stat.example.com/other"));
        assertFalse(HostWhitelist.isBlackUrl("ftp://files.example.com/a"));
    }

    @Test
    public void failedRequestsCanBeLookedUpWhileOthersAreRecorded() throws Exception {
        // The recorder thread adds 200000 failed requests while the test thread keeps reading.
        final ErrorClassifier classifier = new ErrorClassifier(5);
        Thread recorder = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 200000; i++) {
                    RequestMetrics failed = request("https://api.example.com/v1/" + i);
                    failed.exception = new IOException("timeout");
                    classifier.add(failed);
                }
            }
        });
        recorder.start();
        IOException other = new IOException("reset");
        // Each lookup runs while the classifier is being filled; an exception never added gives
        // null, and any error from reading during the writes fails the test.
        while (recorder.isAlive()) {
            assertNull(classifier.findByException(other));
        }
        recorder.join();
    }
}
