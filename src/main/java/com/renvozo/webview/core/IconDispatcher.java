/*
 * Keeps a database and a listener, and passes every received favicon with its URL on to that
 * listener, if one is set.
 */
package com.renvozo.webview.core;

import android.graphics.Bitmap;

class IconDispatcher {
	final WebIconDatabase.IconListener listener;
	final WebIconDatabase owner;

	IconDispatcher(WebIconDatabase database, WebIconDatabase.IconListener iconListener) {
		owner = database;
		listener = iconListener;
	}

	public void dispatchReceivedIcon(String url, Bitmap icon) {
		if (listener != null) {
			listener.onReceivedIcon(url, icon);
		}
	}
}
