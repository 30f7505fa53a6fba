/*
 * Snapshot form of the code cache; it serializes itself lazily by passing itself as the snapshot
 * argument to buildCodesJson.
 */
package com.renvozo.library.abcache;

/**
 * AbCodeSnapshot for AbTesting.
 * @see AbCodeCache
 */
class AbCodeSnapshot extends CodeCache {

    private static final String TAG = "q";

    public String[] getCodes() {
        // A true valid marks a pending rebuild; clearing it lets repeat calls reuse codes.
        if (valid) {
            valid = false;
            codes = buildCodesJson(null, this);
        }

        return codes;
    }

    @Override
    public String toString() {
        if (valid) {
            valid = false;
            codes = buildCodesJson(null, this);
        }

        return codes[0];
    }

}
