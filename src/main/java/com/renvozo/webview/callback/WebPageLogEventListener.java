package com.renvozo.webview.callback;

import android.app.Activity;

import java.util.HashMap;

/**
 * Receives the statistics events that a web page reports through the count command.
 */
public interface WebPageLogEventListener {

    void onLogEvent(Activity activity, String eventId, HashMap<String, String> attributes, String type);
}
