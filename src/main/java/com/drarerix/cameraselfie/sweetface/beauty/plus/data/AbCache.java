/*
 * Holds a cached list of numeric codes with their counts, read from JSON by Gson through the keys
 * in each SerializedName annotation, next to an access time, a timeout and a version string.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbCache {

    @SerializedName("last_access")
    private long lastAccess;
    @SerializedName("timeout")
    private long timeout;
    @SerializedName("version")
    private String version;

    @SerializedName("ab_codes")
    private List<AbCode> codes;

    public List<AbCode> getCodes() {
        return codes;
    }


    /**
     * One entry of the ab_codes array, pairing a code with its count.
     */
    public static final class AbCode {
        @SerializedName("count")
        private int count;
        @SerializedName("code")
        private int code;

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }
    }
}
