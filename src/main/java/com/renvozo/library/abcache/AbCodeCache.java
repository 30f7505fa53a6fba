/*
 * Holds A/B codes as AbCode entries and renders them to JSON strings on demand. fromJson restores
 * a cache from its stored string, copyFrom seeds entries from a snapshot, and updateFromJson
 * merges a server reply. Each of these sets valid, which here marks the codes strings as stale:
 * getCodes and toString rebuild them through buildCodesJson once and then clear the flag, touching
 * entries first when the cache has expired.
 */
package com.renvozo.library.abcache;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * code cache structure for AbTesting, it stores codes fetching from server.
 */
class AbCodeCache extends CodeCache {

    private static final String SESSION_KEY = "session";
    private static final String CODES_KEY = "ab_codes";

    public AbCodeCache() {

    }

    /**
     * Empty input or any parse failure gives null; entries that fail to parse are skipped rather
     * than failing the whole cache.
     */
    public static AbCodeCache fromJson(String codesJson) {
        if (TextUtils.isEmpty(codesJson)) {
            return null;
        }

        AbCodeCache cache = null;
        try {
            JSONObject json = new JSONObject(codesJson);
            AbCodeCache parsed = new AbCodeCache();
            JSONArray array = json.getJSONArray(CODES_KEY);
            final int length = array.length();
            ArrayList<AbCode> items = new ArrayList<AbCode>(length);
            for (int i = 0; i < length; i++) {
                AbCode item = AbCode.parse(array.getJSONObject(i), true);
                if (item == null) {
                    continue;
                }

                items.add(item);
            }

            parsed.entries = items.toArray(new AbCode[items.size()]);
            // timeout is read as stored, with no seconds conversion, unlike updateFromJson; a
            // missing last_access counts as now.
            parsed.timeout = json.optInt("timeout", 0);
            parsed.lastAccess = json.optLong("last_access", System.currentTimeMillis());
            parsed.codes[0] = codesJson;
            parsed.valid = true;
            cache = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache;
    }

    private AbCode[] getCodeItems() {
        throw new UnsupportedOperationException("we DO NOT provide such method that can expose the item," +
                " since we need to build cache on any time the item and its fields (code, hits) is modified.");
    }

    public String[] getCodes() {
        if (isExpired()) {
            touchEntries();
        }

        // Rebuild only once per change; later calls return the same array until something sets
        // valid again.
        if (valid) {
            valid = false;
            codes = buildCodesJson(this, null);
        }

        return codes;
    }

    @Override
    public String toString() {
        if (isExpired()) {
            touchEntries();
        }

        if (valid) {
            valid = false;
            codes = buildCodesJson(this, null);
        }

        return codes[0];
    }

    /**
     * A null or empty snapshot leaves this cache untouched; otherwise entries become fresh copies
     * of code, hits and status, so hits counted here do not change the snapshot, and lastTime
     * starts at zero.
     */
    protected void copyFrom(AbCodeSnapshot known) {
        if (known == null || known.entries == null || known.entries.length <= 0) {
            return;
        }

        entries = new AbCode[known.entries.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new AbCode(known.entries[i].getCode(),
                    known.entries[i].getHitCount(), known.entries[i].getStatus());
        }

        valid = true;
    }

    public void updateFromJson(JSONObject json, long time) {
        try {
            final JSONArray array = json.getJSONArray(CODES_KEY);
            final int length = array.length();
            ArrayList<AbCode> items = new ArrayList<AbCode>(length);
            for (int i = 0; i < length; i++) {
                // Server entries use the ab_code and hit_count names. A code already held keeps
                // its hit count and last time and takes only the server status; new codes are
                // added, and held codes missing from the reply are dropped.
                AbCode item = AbCode.parse(array.getJSONObject(i), false);
                if (item == null) {
                    continue;
                }

                if (entries == null || entries.length == 0) {
                    items.add(item);
                } else {
                    boolean updated = false;
                    for (int j = 0; j < entries.length; j++) {
                        if (entries[j].getCode() == item.getCode()) {
                            entries[j].setStatus(item.getStatus());
                            items.add(entries[j]);
                            updated = true;
                            break;
                        }
                    }

                    if (!updated) {
                        items.add(item);
                    }
                }
            }

            // Entries are replaced only after the whole array has parsed, so a failure keeps the
            // old entries, timeout and lastAccess.
            entries = items.toArray(new AbCode[items.size()]);
            // session is in seconds; for example 30 becomes a 30000 ms timeout.
            timeout = json.optInt(SESSION_KEY, 0) * 1000L;
            lastAccess = time;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even after a failure, so the strings are rebuilt from whatever entries remain.
        valid = true;
    }
}
