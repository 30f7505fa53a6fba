package com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data;

/**
 * The AR business answer: code 0 means success, data holds the pop-ups.
 */
public class ArBusinessResponse {
    private int code = -1;
    private ArPopWindowCollection data;

    public int getCode() {
        return code;
    }

    public ArPopWindowCollection getCollection() {
        return data;
    }
}
