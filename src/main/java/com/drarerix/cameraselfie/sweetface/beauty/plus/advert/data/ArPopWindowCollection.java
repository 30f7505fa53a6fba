package com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArPopWindowBean;

import java.io.Serializable;
import java.util.List;

/**
 * The AR business pop-ups that the server sends, with the etag of that version.
 */
public class ArPopWindowCollection implements Serializable {
    private String etag;
    private List<ArPopWindowBean> pop_windows;

    public String getEtag() {
        return etag;
    }

    public List<ArPopWindowBean> getPopWindows() {
        return pop_windows;
    }

    public void setPopWindows(List<ArPopWindowBean> popWindows) {
        this.pop_windows = popWindows;
    }
}
