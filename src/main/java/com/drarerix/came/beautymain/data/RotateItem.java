package com.drarerix.came.beautymain.data;

/**
 * One entry of the rotate and crop list: the operation code, its icon and its name.
 */
public class RotateItem {
    private final int type;
    private final int iconRes;
    private final int nameRes;

    public RotateItem(int type, int iconRes, int nameRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }
}
