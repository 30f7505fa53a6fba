// Stand-in for the GL tune framework: the smoothing scrawl group; it keeps the face and image the smoothing uses.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.types.FaceData;

public class SkinSmoothTuneGroup extends StructureTuneGroup {

    private static final int DEFAULT_LAYER = 2;

    private FaceData faceData;

    public SkinSmoothTuneGroup(Context context) {
        super(context, DEFAULT_LAYER, 6, 2);
    }

    public void setFaceAndImage(FaceData faceData, Bitmap image) {
        this.faceData = faceData;
        setEffectImage(image, true);
    }

    public FaceData getFaceData() {
        return faceData;
    }
}
