/*
 * Holds text in a mutable StringBuilder that callers edit or clear in place, and can fill a new
 * one by decoding a whole InputStream as UTF-8 in 1024-char chunks.
 */
package com.renvozo.media.util.plist;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import lombok.SneakyThrows;

public class StreamTextBuffer {
	private StringBuilder buffer;
	
	public StreamTextBuffer() {
		buffer = new StringBuilder();
	}

	public StreamTextBuffer(String text) {
		buffer = new StringBuilder(text);
	}

	public StringBuilder getBuffer() {
		return buffer;
	}
	
	/**
	 * Empties the same builder that getBuffer returns and hands it back, so earlier references see
	 * the cleared text.
	 */
	public StringBuilder resetBuffer() {
		buffer.setLength(0);
		return buffer;
	}

	/**
	 * Any IOException from reading or closing escapes unchecked; a null stream yields an empty
	 * buffer.
	 */
	@SneakyThrows
	public static StreamTextBuffer fromStream(InputStream inputStream) {
		StreamTextBuffer text = new StreamTextBuffer();
		if (inputStream != null) {
			char[] buffer = new char[1024];
			Reader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				int read;
				do {
					read = in.read(buffer);
					if (read == -1) {
						break;
					}
					// Only the read count is appended, because the last chunk usually leaves the
					// rest of the array stale.
					text.getBuffer().append(buffer, 0, read);
				} while (true);
			} finally {
					inputStream.close();
			}
		}
		return text;
	}
}
