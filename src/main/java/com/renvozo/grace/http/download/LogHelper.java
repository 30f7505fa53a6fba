/*
 * Holds one shared Logger used by the download and progress code, and builds a tag from the
 * current thread's id, such as "[Thread-12]".
 */
package com.renvozo.grace.http.download;

import com.renvozo.library.log.core.Logger;

public class LogHelper {

	public static final Logger logger = new Logger();

	public static String getThreadTag() {
		return "[Thread-" + Thread.currentThread().getId() + "]";
	}
}
