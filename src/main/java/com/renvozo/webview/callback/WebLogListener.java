/*
 * Receives log messages as plain strings at two levels, warning and info.
 */
package com.renvozo.webview.callback;

public interface WebLogListener {

    void onWarning(String msg);

    void onInfo(String msg);

}
