/*
 * Gson-mapped record of a count, a reported flag read from the is_analytics key, and a timestamp
 * read from cache_time; all fields are public and mutable.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.google.gson.annotations.SerializedName;

public class SaveCountRecord {
    @SerializedName("count")
    public int count;
    @SerializedName("is_analytics")
    public boolean reported;

    @SerializedName("cache_time")
    public long timestamp;
}
