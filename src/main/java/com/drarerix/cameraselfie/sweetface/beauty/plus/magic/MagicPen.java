/*
 * A plain value holder for one pen, with getters and setters and no other logic. Equality and the
 * hash both use only the id, so pens with the same id count as one in sets, maps and list lookups,
 * whatever their other fields.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.magic;

import android.text.TextUtils;

/**
 * One pen of the magic pen screen, as its pen list declares it: id, kind (live, fantasy, brush,
 * eraser), thumbnail and material paths. Pens are equal when their ids are.
 */
public class MagicPen {
    /**
     * Kept as a string; MagicPenAdapter parses it as a number and uses 0 when it is not one.
     */
    private String id;
    private int type;
    /**
     * Passed to setImageResource by MagicPenAdapter, so it holds a drawable resource id.
     */
    private int thumb;
    private String materialPath;
    private boolean doubleConfig;
    private String colorMaterialPath;

    public MagicPen() {
    }

    public MagicPen(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public boolean isDoubleConfig() {
        return doubleConfig;
    }

    public void setDoubleConfig(boolean doubleConfig) {
        this.doubleConfig = doubleConfig;
    }

    public String getColorMaterialPath() {
        return colorMaterialPath;
    }

    public void setColorMaterialPath(String colorMaterialPath) {
        this.colorMaterialPath = colorMaterialPath;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two pens without ids are equal.
        return o instanceof MagicPen && TextUtils.equals(id, ((MagicPen) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
