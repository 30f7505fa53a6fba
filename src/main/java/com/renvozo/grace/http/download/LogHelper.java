package com.renvozo.grace.http.download;

import com.renvozo.library.log.base.AppLogger;

public class LogHelper {

	public static final AppLogger logger = new AppLogger();

	/**
	 * Example: thread id 12 gives "[Thread-12]".
	 */
	public static String getThreadTag() {
		return "[Thread-" + Thread.currentThread().getId() + "]";
	}
}
