package com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope for the A/B test reply: a status code defaulting to 0, a message, and the item
 * list read by AbTestFrameApi.
 */
public class AbTestResponse {

    @SerializedName("status_code")
    public int statusCode = 0;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public List<AbTestItem> data;

}
