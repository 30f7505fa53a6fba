/*
 * Pairs a material with its position, an int that is 0 until set, so a chosen item and its place
 * in a list travel as one object.
 */
package com.drarerix.came.beautymain.data;

import com.renvozo.template.bean.ArMaterial;

public class MaterialSelection {
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private int position;
    private ArMaterial material;

    public ArMaterial getMaterial() {
        return material;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }
}
