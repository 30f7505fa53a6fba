/*
 * Serializable pair of an int flag and a URL string, with plain getters and setters.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import java.io.Serializable;

public class Feature implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -2971644241252427225L;
    private int isComl;
    private String url;

    public int getIsComl() {
        return isComl;
    }

    public String getUrl() {
        return url;
    }

    public void setIsComl(int isComl) {
        this.isComl = isComl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
