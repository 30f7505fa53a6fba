/*
 * A serializable tone record of id, color, alpha and statistics id. Equality depends on the id
 * alone, so two entries with the same id but different colors count as equal.
 */
package com.drarerix.came.beautymain.data;

import java.io.Serializable;

/**
 * description 美肤色调实体
 */
public class TonesEntity implements Serializable {

    // 色调id
    private int mTonesId;

    // 色调颜色值
    private int mTonesColor;

    // 透明度
    private int mTonesAlpha;

    // 统计id
    private String mTonesStaticsId;

    private static final int HASH_CODE = 1;

    public int getTonesAlpha() {
        return mTonesAlpha;
    }

    public int getTonesColor() {
        return mTonesColor;
    }

    public int getTonesId() {
        return mTonesId;
    }

    public String getTonesStaticsId() {
        return mTonesStaticsId;
    }

    public void setTonesAlpha(int tonesAlpha) {
        mTonesAlpha = tonesAlpha;
    }

    public void setTonesColor(int tonesColor) {
        mTonesColor = tonesColor;
    }

    public void setTonesId(int tonesId) {
        mTonesId = tonesId;
    }

    public void setTonesStaticsId(String tonesStaticsId) {
        mTonesStaticsId = tonesStaticsId;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and returns false before the identity check
        // runs.
        if (!(obj instanceof TonesEntity)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        return ((TonesEntity) obj).mTonesId == mTonesId;
    }

    @Override
    public int hashCode() {
        // Returning the same value for every instance keeps hashCode consistent with equals
        // whatever the id is. As a result, hash-based collections put every tone in one bucket.
        return HASH_CODE;
    }
}
