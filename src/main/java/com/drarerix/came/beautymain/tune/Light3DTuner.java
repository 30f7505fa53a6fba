// Stand-in for the GL tune framework: 3D relighting of a face; it keeps the light direction, intensity and face for the GL host.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class Light3DTuner extends BaseArGroup {

    private final UniformParamGroup lightFilter;
    private FaceData faceData;

    public Light3DTuner(Context context) {
        super(context);
        lightFilter = new UniformParamGroup(context, "common_v", "light3d_f");
        addFilter(lightFilter);
    }

    public void applyLight(NativeBitmap bitmap, float rotationX, float rotationY, float intensity, FaceData faceData) {
        this.faceData = faceData;
        lightFilter.addFloatArrayUniform(new UniformParamGroup.FloatArrayUniform(new float[]{rotationX, rotationY}, "rotation"), false);
        lightFilter.addFloatUniform(new UniformParamGroup.FloatUniform(intensity, "intensity"), false);
        if (bitmap != null) {
            lightFilter.addTexture(new UniformParamGroup.TextureEntry(bitmap.getImage(), "inputImageTexture"), false);
        }
    }

    public FaceData getFaceData() {
        return faceData;
    }
}
