/*
 * Static string helpers for URL query text. They join SnsParameter lists into "name=value&..."
 * form, split query strings back into lists, and pull out one named parameter, the access_token
 * value or the last path segment. They also percent-decode text into a UTF-8 string. None of these
 * helpers encode names or values.
 */
package com.renvozo.libmtsns.net.params;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UrlUtils {

	/**
	 * Writes names and values as given, so [(a,1),(b,2)] becomes "a=1&b=2"; a null or empty list
	 * throws NullPointerException.
	 */
	public static String toQueryString(List<SnsParameter> params) {
		if (params == null || params.size() == 0) {
			throw new NullPointerException(params + " is null");
		}

		final StringBuilder queryString = new StringBuilder();

		for (SnsParameter param : params) {
			queryString.append(param.getName()).append("=").append(param.getValue()).append("&");
		}

		// Removes the "&" added after the last pair; the size check above ensures that character
		// exists.
		queryString.deleteCharAt(queryString.length() - 1);

		return queryString.toString();
	}

	private static final String ACCESS_TOKEN = "access_token=";

	/**
	 * For "x?access_token=abc&y=1" this returns "abc", reading up to the next "&" or the end; it
	 * returns null when the key is absent or when any exception is swallowed, for example on a
	 * null url.
	 */
	public static String extractAccessToken(String url) {
		String accessToken = null;
		try {
			if (url.contains(ACCESS_TOKEN)) {
				String temp = url.substring(url.indexOf(ACCESS_TOKEN) + ACCESS_TOKEN.length());
				accessToken = temp.substring(0, (temp.indexOf("&") == -1 ? temp.length() : temp.indexOf("&")));
			}
		} catch (Exception e) {
		}

		return accessToken;
	}

	/**
	 * "a/b/c" gives "c"; a null url, a url without "/", or a url ending in "/" gives null.
	 */
	public static String lastPathSegment(String url) {
		if (url != null) {
			final int lastIndex = url.lastIndexOf("/");
			if (lastIndex != -1 && lastIndex < url.length() - 1) {
				return url.substring(lastIndex + 1);
			}
		}
		return null;
	}

	/**
	 * Strips one leading "?" and keeps only items that contain "=", so "?a=1&b&c=" gives (a,"1")
	 * and (c,"").
	 */
	public static List<SnsParameter> parseQueryString(String queryString) {
		if (queryString.startsWith("?")) {
			queryString = queryString.substring(1);
		}
		List<SnsParameter> parameters = new ArrayList<SnsParameter>();

		if (queryString != null && !queryString.equals("")) {
			for (String item : queryString.split("&")) {
				if (item != null && !item.equals("") && item.indexOf('=') > -1) {
					// An item like "k=" gives an empty value. Any text after a second "=" is
					// dropped.
					String[] kv = item.split("=", -1);
					parameters.add(new SnsParameter(kv[0], kv[1]));
				}
			}
		}

		return parameters;
	}

	/**
	 * For url "x?uid=5&id=7" and name "id", this skips the match inside "uid=" and returns "7"; it
	 * returns null when no match is found.
	 */
	public static String getQueryParam(String url, String queryName) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("URL is null");
		}
		if (TextUtils.isEmpty(queryName)) {
			throw new NullPointerException("paramater name is null");
		}
		queryName += "=";
		int start = url.indexOf(queryName), length = queryName.length();
		// A match counts only at the start or right after "?", "&" or "#", so "id=" does not
		// match inside "uid=".
		while (start > 0 && "?&#".indexOf(url.charAt(start - 1)) == -1) {
			start = url.indexOf(queryName, start + 1);
		}
		if (start != -1) {
			start += length;
			// Reuses length to hold the position of the "&" that ends the value.
			length = url.indexOf("&", start);
			return url.substring(start, length == -1 ? url.length() : length);
		}
		return null;
	}

	/**
	 * Counts the output bytes first, treating each "%XY" as one byte, then fills the array; other
	 * characters are cast to byte, keeping their low 8 bits. For example, "a%C3%A9" gives the
	 * bytes 61 C3 A9 and decodes to "aé". A "+" is left as it is.
	 */
	public static String urlDecode(String content) {
		int codeNum = 0;
		for (int i = 0; i < content.length(); i++) {
			if (content.charAt(i) == '%') {
				// Skips the two hex digits so the count matches the number of bytes the second
				// loop writes.
				i += 2;
			}
			codeNum++;
		}
		byte[] codes = new byte[codeNum];
		int num = 0;
		for (int i = 0; i < content.length(); i++) {
			if (content.charAt(i) != '%') {
				codes[num++] = (byte) content.charAt(i);
			} else {
				char c1 = content.charAt(++i);
				char c2 = content.charAt(++i);
				String sb = "" + c1 + c2;
				codes[num++] = Integer.valueOf(sb, 16).byteValue();
			}
		}
		// Stays empty if the UTF-8 decode throws.
		String uc = "";
		try {
			uc = new String(codes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return uc;
	}
}
