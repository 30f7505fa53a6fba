/*
 * Serializable holder for an item's integer id, title, thumbnail string and material path, with
 * plain accessors. isSame decides identity by id alone.
 */
package com.drarerix.came.comic.entity;

import java.io.Serializable;

public class WaterEntity implements Serializable {
    private String thumb;
    private String materialPath;
    private String title;
    private int id;

    /**
     * Two references match when they are identical, or when both are non-null with equal ids.
     * Titles and paths are ignored, and a single null never matches.
     */
    public static boolean isSame(WaterEntity waterEntity, WaterEntity other) {
        if (waterEntity == other) {
            return true;
        }
        if (waterEntity == null || other == null) {
            return false;
        }
        return waterEntity.id == other.id;
    }

    public int getId() {
        return this.id;
    }

    public String getMaterialPath() {
        return this.materialPath;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
