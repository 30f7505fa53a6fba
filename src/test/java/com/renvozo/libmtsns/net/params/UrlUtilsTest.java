/*
 * Checks UrlUtils: reading the token and named parameters from a redirect url, taking the last
 * path segment, and building and parsing query strings.
 */
package com.renvozo.libmtsns.net.params;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sharing sign-in reads its token and parameters out of the redirect url and builds its query strings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilsTest {

    @Test
    public void accessTokenAndParametersAreReadFromTheRedirectUrl() {
        String redirect = "https://app.example/callback?state=1&access_token=tk123&expires_in=3600";

        // The token is the value of access_token wherever it stands in the query; a url without
        // one gives null.
        assertEquals("tk123", UrlUtils.extractAccessToken(redirect));
        assertEquals("3600", UrlUtils.getQueryParam(redirect, "expires_in"));
        assertNull(UrlUtils.getQueryParam(redirect, "code"));
        assertNull(UrlUtils.extractAccessToken("https://app.example/callback?code=1"));
        // The segment is everything after the last slash, query included; a url ending in a slash
        // gives null.
        assertEquals("callback?code=1", UrlUtils.lastPathSegment("https://app.example/callback?code=1"));
        assertNull(UrlUtils.lastPathSegment("https://app.example/"));
    }

    @Test
    public void queryStringIsBuiltAndParsedBackInOrder() {
        List<SnsParameter> params = Arrays.asList(new SnsParameter("a", "1"), new SnsParameter("b", "two"));

        // Parameters are joined as name=value with "&" in list order.
        String query = UrlUtils.toQueryString(params);
        assertEquals("a=1&b=two", query);
        // A leading "?" is accepted, and the parsed list equals the original in order and content.
        assertEquals(params, UrlUtils.parseQueryString("?" + query));
    }

    @Test
    public void percentEscapesDecodeAsUtf8() {
        // "%20" becomes a space, and the two escaped bytes are read together as one UTF-8
        // character.
        assertEquals("a b", UrlUtils.urlDecode("a%20b"));
        assertEquals("é!", UrlUtils.urlDecode("%C3%A9!"));
    }

    @Test(expected = NullPointerException.class)
    public void emptyParameterListIsRefused() {
        UrlUtils.toQueryString(Arrays.<SnsParameter>asList());
    }
}
