package com.drarerix.cameraselfie.sweetface.beauty.plus.magic;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * Thumbnail of one pen in the pen list; it carries the pen's place in its list, the kind of list
 * (the pen's type) and the pen id.
 */
public class MyPaintImageView extends AppCompatImageView {
    private int imageResPosition;
    private int imageArrayType;
    private int penId;

    public MyPaintImageView(Context context) {
        super(context);
    }

    public int getImageResPosition() {
        return imageResPosition;
    }

    public int getImageArrayType() {
        return imageArrayType;
    }

    public int getPenId() {
        return penId;
    }

    void setPen(int position, int arrayType, int penId) {
        this.imageResPosition = position;
        this.imageArrayType = arrayType;
        this.penId = penId;
    }
}
