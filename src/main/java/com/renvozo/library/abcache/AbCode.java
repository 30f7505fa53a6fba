package com.renvozo.library.abcache;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * AbTesting code entity.
 */
class AbCode {

    private static final String KEY_AB_CODE = "ab_code";
    private static final String KEY_HIT_COUNT = "hit_count";

    protected static final String KEY_STATUS = "status";

    private int code;

    /**
     * status of the code
     */
    private int status = STATUS_ENABLED;

    /**
     * disabled state.
     */
    public static final int STATUS_DISABLED = 5;
    /**
     * enabled state.
     */
    public static final int STATUS_ENABLED = 1;


    private int hitCount;
    private long lastTime = 0;

    private static final String KEY_CODE = "code";
    private static final String KEY_COUNT = "count";
    private static final String KEY_LAST_REQUEST = "lr";

    private AbCode() {

    }

    /**
     * parse from JSONObject.
     * @param local true to read the cached field names (code, count, lr),
     *              false to read the server field names (ab_code, hit_count).
     * @return the parsed code, or null if parsing failed.
     */
    public static AbCode parse(JSONObject json, boolean local) {
        AbCode item = null;
        try {
            item = new AbCode();
            item.status = json.optInt(KEY_STATUS, STATUS_ENABLED);
            if (local) {
                item.code = json.getInt(KEY_CODE);
                item.hitCount = json.optInt(KEY_COUNT, 0);
                item.lastTime = json.optLong(KEY_LAST_REQUEST, 0);
            } else {
                item.code = json.getInt(KEY_AB_CODE);
                item.hitCount = json.optInt(KEY_HIT_COUNT, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Compute if the interval is invalid.
     * @return true if more than 1 hour passed since the last hit or the hour of the day changed.
     */
    public boolean needsRefresh() {
        long time = System.currentTimeMillis();
        //compute if the interval is invalid
        if (Math.abs(time - lastTime) > 3600000) {
            lastTime = time;
            return true;
        }
        if (time % 86400000 / 3600000 != lastTime % 86400000 / 3600000) {
            lastTime = time;
            return true;
        }

        return false;
    }

    /**
     * get the hitCount.
     */
    public int getHitCount() {
        return hitCount;
    }

    /**
     * get the lastTime.
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * get the status of the code.
     */
    public int getStatus() {
        return status;
    }

    /**
     * increment the hits.
     */
    public void incrementHitCount() {
        hitCount++;
    }

    public boolean isBlocked() {
        return (status == STATUS_DISABLED);

    }

    /**
     * reset the hits.
     */
    public void resetHits() {
        hitCount = 0;
        lastTime = 0;
    }

    public AbCode(int code) {
        this.code = code;
        status = STATUS_ENABLED;
    }

    protected AbCode(int code, int hits, int status) {
        this.code = code;
        this.hitCount = hits;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setStatus(int st) {
        status = st;
    }

    /**
     * Converts this code to its JSON representation.
     * @param stringer the JSONStringer used to serialize the object.
     */
    public void writeJson(JSONStringer stringer) {
        try {
            stringer.object().key(KEY_CODE).value(code)
                    .key(KEY_COUNT).value(hitCount)
                    .key(KEY_STATUS).value(status)
                    .key(KEY_LAST_REQUEST).value(lastTime)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
