/*
 * Receives the stored code JSON after each dispatch, and the outcome of each refresh.
 */
package com.renvozo.library.abcache;

public interface AbTestingListener {
    void onCodes(String payload);
    void onResult(boolean status, String codes);
}
