/*
 * Stores experiment entries with a last access time and an optional timeout, and answers lookups
 * that count hits. Every lookup first checks expiry: an expired cache resets all hit counts and
 * reports a change, otherwise only the access time moves forward. A matching unblocked entry whose
 * count becomes 1 is reported as newly joined, and one whose needsRefresh is true as updated.
 * Blocked entries still count hits but are never reported. buildCodesJson turns an AbCodeCache and
 * an AbCodeSnapshot into the two JSON strings the manager stores and dispatches.
 */
package com.renvozo.library.abcache;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

abstract class CodeCache {
    public static final int TYPE_PERSISTENT = 0;
    public static final int TYPE_SESSIONAL = 1;

    protected final String version = "4.0.0";

    protected static final String KEY_AB_CODES = "ab_codes";
    protected static final String KEY_LAST_ACCESS = "last_access";
    protected static final String KEY_TIMEOUT = "timeout";
    protected static final String KEY_VERSION = "version";

    protected boolean valid = true;

    protected AbCode[] entries = null;
    protected long lastAccess = 0;
    /**
     * Zero or below means entries never expire.
     */
    protected long timeout = 0;

    /**
     * Slot 0 holds JSON of all entries and slot 1 only the unblocked ones, matching
     * buildCodesJson.
     */
    protected String[] codes = new String[2];

    /**
     * Returns true when the cache expired or any entry's code is true in sparse. For example, with
     * sparse {5: true, 7: false} and fresh unblocked entries 5 and 7, only 5 is counted, and since
     * its count is now 1 it is added to joined.
     */
    public boolean collectChanged(SparseBooleanArray sparse, ArrayList<Integer> joined, ArrayList<Integer> updated) {
        boolean changed = false;
        if (entries == null || entries.length == 0) {
            return changed;
        }
        // Null lists are replaced by local ones, so hits are still counted but the caller gets no
        // lists.
        if (joined == null) {
            joined = new ArrayList<>();
        }
        if (updated == null) {
            updated = new ArrayList<>();
        }
        if (isExpired()) {
            touchEntries();
            changed = true;
        } else {
            lastAccess = System.currentTimeMillis();
            valid = true;
        }
        for (int i = 0; i < entries.length; ++i) {
            if (sparse.get(entries[i].getCode())) {
                entries[i].incrementHitCount();
                if (!entries[i].isBlocked()) {
                    if (entries[i].getHitCount() == 1) {
                        joined.add(entries[i].getCode());
                    }
                    if (entries[i].needsRefresh()) {
                        updated.add(entries[i].getCode());
                    }
                }
                changed = true;
            }
        }
        return changed;
    }

    public boolean isExpired() {
        // The comparison is strictly greater: with lastAccess 1000 and timeout 60000, now 61000 is
        // not expired and 61001 is.
        return timeout > 0 && (System.currentTimeMillis() - lastAccess > timeout);
    }

    /**
     * Resetting hits makes the next hit count 1 again, so entries are reported as joined once more
     * after expiry.
     */
    public void touchEntries() {
        if (entries != null) {
            for (AbCode code : entries) {
                code.resetHits();
            }
        }
        lastAccess = System.currentTimeMillis();
        valid = true;
    }

    public void touch() {
        lastAccess = System.currentTimeMillis();
        valid = true;
    }

    /**
     * Returns [found, first hit, changed, needs refresh] and writes the chosen code to out[0]. The
     * first code in supported that has an entry wins, in the caller's order; otherwise def wins if
     * it has an entry. When neither exists, only the expiry flag in [2] survives.
     */
    public boolean[] findCodes(int[] supported, int def, int[] out) {
        boolean[] s = new boolean[4];
        // A missing or empty out array is replaced locally, so the caller never sees the chosen
        // code.
        if (out == null || out.length < 1) {
            out = new int[]{def};
        }
        if (entries == null || entries.length == 0) {
            return s;
        }
        if (isExpired()) {
            touchEntries();
            s[2] = true;
        } else {
            lastAccess = System.currentTimeMillis();
            valid = true;
        }
        boolean found = false;
        for (int i = 0; i < supported.length; ++i) {
            found = false;
            for (int j = 0; j < entries.length; ++j) {
                if (entries[j].getCode() != supported[i]) {
                    continue;
                }
                entries[j].incrementHitCount();
                out[0] = supported[i];
                if (entries[j].isBlocked()) {
                    // A blocked entry counts as found and changed, but never as joined or needing
                    // refresh.
                    s = new boolean[]{true, false, true, false};
                } else {
                    s = new boolean[]{true, entries[j].getHitCount() == 1, true, entries[j].needsRefresh()};
                }
                found = true;
                break;
            }
            if (found) {
                break;
            }
        }
        if (!found) {
            for (int i = 0; i < entries.length; ++i) {
                if (entries[i].getCode() == def) {
                    entries[i].incrementHitCount();
                    out[0] = def;
                    if (entries[i].isBlocked()) {
                        s = new boolean[]{true, false, true, false};
                    } else {
                        s = new boolean[]{true, entries[i].getHitCount() == 1, true, entries[i].needsRefresh()};
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                s = new boolean[]{false, false, s[2], false};
            }
        }
        return s;
    }

    /**
     * Matches each provider by id, or by group id when legacy, against the first equal entry.
     * Flags are OR-ed into the caller's arrays, and matched[0] is set on expiry or any hit. Only
     * matched providers are put into the map, each with true.
     */
    public void findEntries(List<CodeProvider> providers, boolean legacy, boolean[] joined, boolean[] updated,
                            boolean[] matched, Map<CodeProvider, Boolean> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (providers == null || providers.size() == 0) {
            return;
        }
        if (entries == null || entries.length == 0) {
            return;
        }
        int length = providers.size();
        // Arrays shorter than providers are swapped for local ones, leaving the caller's arrays
        // unfilled.
        if (joined == null || joined.length < length) {
            joined = new boolean[length];
        }
        if (updated == null || updated.length < length) {
            updated = new boolean[length];
        }
        if (matched == null || matched.length < 1) {
            matched = new boolean[1];
        }
        if (isExpired()) {
            touchEntries();
            matched[0] |= true;
        } else {
            lastAccess = System.currentTimeMillis();
            valid = true;
        }
        for (int i = 0; i < length; ++i) {
            CodeProvider p = providers.get(i);
            for (int j = 0; j < entries.length; ++j) {
                if (entries[j].getCode() != (legacy ? p.getGroupId() : p.getId())) {
                    continue;
                }
                entries[j].incrementHitCount();
                matched[0] |= true;
                if (!entries[j].isBlocked()) {
                    joined[i] |= entries[j].getHitCount() == 1;
                    updated[i] |= entries[j].needsRefresh();
                }
                map.put(p, true);
                break;
            }
        }
    }

    public boolean hasTimeout() {
        return timeout > 0;
    }

    /**
     * Writes both objects as {ab_codes: [...], last_access, timeout, version}. Every entry goes
     * into the first and only unblocked ones into the second, with sessional entries before
     * snapshot entries and the metadata taken from sessional when present. For example, unblocked
     * A and blocked B give A, B in slot 0 and only A in slot 1.
     */
    protected static String[] buildCodesJson(AbCodeCache sessional, AbCodeSnapshot snapshot) {
        JSONStringer allJs = new JSONStringer();
        JSONStringer js = new JSONStringer();
        String[] codes = new String[2];
        try {
            allJs.object().key(KEY_AB_CODES).array();
            js.object().key(KEY_AB_CODES).array();
            if (sessional != null && sessional.entries != null) {
                for (int i = 0; i < sessional.entries.length; ++i) {
                    sessional.entries[i].writeJson(allJs);
                    if (!sessional.entries[i].isBlocked()) {
                        sessional.entries[i].writeJson(js);
                    }
                }
            }
            if (snapshot != null && snapshot.entries != null) {
                for (int i = 0; i < snapshot.entries.length; ++i) {
                    snapshot.entries[i].writeJson(allJs);
                    if (!snapshot.entries[i].isBlocked()) {
                        snapshot.entries[i].writeJson(js);
                    }
                }
            }
            allJs.endArray();
            js.endArray();
            if (sessional != null) {
                allJs.key(KEY_LAST_ACCESS).value(sessional.lastAccess);
                allJs.key(KEY_TIMEOUT).value(sessional.timeout);
                allJs.key(KEY_VERSION).value(sessional.version);
                js.key(KEY_LAST_ACCESS).value(sessional.lastAccess);
                js.key(KEY_TIMEOUT).value(sessional.timeout);
                js.key(KEY_VERSION).value(sessional.version);
            } else if (snapshot != null) {
                allJs.key(KEY_LAST_ACCESS).value(snapshot.lastAccess);
                allJs.key(KEY_TIMEOUT).value(snapshot.timeout);
                allJs.key(KEY_VERSION).value(snapshot.version);
                js.key(KEY_LAST_ACCESS).value(snapshot.lastAccess);
                js.key(KEY_TIMEOUT).value(snapshot.timeout);
                js.key(KEY_VERSION).value(snapshot.version);
            }
            allJs.endObject();
            js.endObject();
            codes[0] = allJs.toString();
            codes[1] = js.toString();
        } catch (JSONException e) {e.printStackTrace();
        }

        // If a JSONException was thrown, both slots are still null.
        return codes;
    }
}
