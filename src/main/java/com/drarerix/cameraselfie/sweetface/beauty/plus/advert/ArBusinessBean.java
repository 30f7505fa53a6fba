/*
 * Holds one material entry of an AR pop-up window: a string id, a numeric material number, a type
 * string and a pop_window int, each with a getter and setter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import java.io.Serializable;

/**
 * AR商业素材
 */

public class ArBusinessBean implements Serializable {

    private String material_id;
    /**
     * Pop-up lookup in ArPopWindowManager matches on this number, not on the string id, and the
     * loader keys show counts by it.
     */
    private int material_number;
    private String material_type;
    private int pop_window;

    public String getMaterialId() {
        return material_id;
    }

    public void setMaterialId(String id) {
        this.material_id = id;
    }

    public int getMaterialNumber() {
        return material_number;
    }

    public void setMaterialNumber(int number) {
        this.material_number = number;
    }

    public String getMaterialType() {
        return material_type;
    }

    public void setMaterialType(String type) {
        this.material_type = type;
    }

    public int getPopWindow() {
        return pop_window;
    }

    public void setPopWindow(int popWindow) {
        this.pop_window = popWindow;
    }
}
